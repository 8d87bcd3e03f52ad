/*
 * Reaches the session through parser.holder.starter; with no connectionListener the dialog step is
 * skipped, but receiving still starts.
 */
package app.jaldevel

import org.jetbrains.anko.AnkoAsyncContext

// Once the header is read: shows the receiving dialog and starts receiving the first file
internal class ReadAction(val parser: HeaderParser) : (AnkoAsyncContext<TransferSession>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<TransferSession>) {
        val session = parser.holder.starter.session
        session.connectionListener?.onCancelled()
        session.onFileReceived()
    }
}
