/*
 * accept() blocks until a receiver connects, and serverSocket must already be set or the !!
 * throws. Socket and streams are stored before FileListSender runs on this thread with the same
 * context.
 */
package app.jaldevel

import org.jetbrains.anko.AnkoAsyncContext
import java.io.DataInputStream
import java.io.DataOutputStream

// Waits for the receiver to connect, then sends it the list header
internal class SocketAcceptor(val session: TransferSession) : (AnkoAsyncContext<AnkoAsyncContext<TransferSession>>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<AnkoAsyncContext<TransferSession>>) {
        val socket = session.serverSocket!!.accept()
        session.socket = socket
        session.input = DataInputStream(socket.getInputStream())
        session.output = DataOutputStream(socket.getOutputStream())
        FileListSender(session).invoke(context)
    }
}
