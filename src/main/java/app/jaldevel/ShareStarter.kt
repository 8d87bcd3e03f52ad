/*
 * Meant for a background thread: the Socket constructor blocks until connected and throws if it
 * cannot connect, and port.toInt() throws on non-numeric text. Socket and streams go into the
 * session before HeaderParser starts with a ParseContext that reaches this starter.
 */
package app.jaldevel

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.Socket

// Connects the receiver to the sender at the address of the code, then reads the header
internal class ShareStarter(val session: TransferSession, val ip: String, val port: String) : (AnkoAsyncContext<TransferSession>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<TransferSession>) {
        val socket = Socket(ip, port.toInt())
        session.socket = socket
        session.input = DataInputStream(socket.getInputStream())
        session.output = DataOutputStream(socket.getOutputStream())
        context.doAsync(HeaderParser(ParseContext(this)))
    }
}
