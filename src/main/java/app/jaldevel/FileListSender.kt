/*
 * Runs on a background worker and writes the file count as a UTF string. It then queries UriInfo
 * for each file with a UriSendCallback bound to this sender. Only after every query call has
 * returned does it write session.totalSize and hand control to FileListSentAction on the UI
 * thread.
 */
package app.jaldevel

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import java.io.DataOutputStream

// Sends the number of files, the details of every file and the total size to the receiver
internal class FileListSender(val session: TransferSession) : (AnkoAsyncContext<AnkoAsyncContext<TransferSession>>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<AnkoAsyncContext<TransferSession>>) {
        (session.output as DataOutputStream).writeUTF(session.fileListener!!.getFileUris().size.toString())
        (session.output as DataOutputStream).flush()
        for (uri in session.fileListener!!.getFileUris()) {
            UriInfo.query(session.activity, uri, UriSendCallback(this))
        }
        (session.output as DataOutputStream).writeUTF(session.totalSize.toString())
        (session.output as DataOutputStream).flush()
        context.uiThread(FileListSentAction(this))
    }
}
