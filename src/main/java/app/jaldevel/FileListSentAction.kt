/*
 * Ignores its async context; with no fileListener the dialog step is skipped, but onFileSent still
 * runs.
 */
package app.jaldevel

import org.jetbrains.anko.AnkoAsyncContext

// Once the header is out: shows the sending dialog and starts sending the first file
internal class FileListSentAction(val sender: FileListSender) : (AnkoAsyncContext<TransferSession>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<TransferSession>) {
        sender.session.fileListener?.onCancelled()
        sender.session.onFileSent()
    }
}
