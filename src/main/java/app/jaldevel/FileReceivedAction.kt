/*
 * Percent uses bytes, e.g. 300 of 1200 gives 25; a totalSize of 0 is divided as 1, so there is no
 * division by zero.
 */
package app.jaldevel

// Once a file is in: reports the share of bytes received and goes on with the next one
internal class FileReceivedAction(val receiver: FileReceiver, val fileSize: Long) : (TransferSession) -> Unit {
    override fun invoke(session: TransferSession) {
        session.transferredSize += fileSize
        session.connectionListener?.onProgress((session.transferredSize * 100 / maxOf(session.totalSize, 1L)).toInt())
        session.onFileReceived()
    }
}
