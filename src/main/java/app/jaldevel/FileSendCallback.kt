/*
 * Acts as the UriInfo callback for one file being sent. Once the name and size are known, it
 * writes them to the session output as UTF strings and streams the content from the content
 * resolver on a background worker. When done, it posts FileSentAction on the UI thread. A missing
 * output or content stream, or a failed lookup, closes the whole session. The number of bytes
 * written always equals the announced size, which lets the receiver find where the next file
 * begins.
 */
package app.jaldevel

import android.net.Uri
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.DataOutputStream

// Sends the name, size and content of one file once its details are known
internal class FileSendCallback(val session: TransferSession, val uri: Uri) : UriInfo.Callback {
    override fun onFileInfo(fileName: String, fileSize: Long, sizeMb: Long) {
        if (session.output == null) {
            session.closeStreams()
            return
        }
        doAsync {
            // Send out file name and size
            (session.output as DataOutputStream).writeUTF(fileName)
            (session.output as DataOutputStream).flush()
            (session.output as DataOutputStream).writeUTF(fileSize.toString())
            (session.output as DataOutputStream).flush()
            // Open the content behind the URI
            val inputStream = session.activity.contentResolver.openInputStream(uri)
            if (inputStream == null) {
                session.closeStreams()
            } else {
                val mBuffer = ByteArray(8192)
                // Copy the content in chunks, exactly fileSize bytes: past its end, zeros fill the rest
                var remaining = fileSize
                try {
                    while (remaining > 0) {
                        // Each read asks for at most the remaining bytes: with 10000 left, the
                        // first read asks for 8192 and a later one for 1808.
                        var count = inputStream.read(mBuffer, 0, minOf(remaining, mBuffer.size.toLong()).toInt())
                        if (count < 0) {
                            mBuffer.fill(0)
                            count = minOf(remaining, mBuffer.size.toLong()).toInt()
                        }
                        (session.output as DataOutputStream).write(mBuffer, 0, count)
                        remaining -= count
                    }
                    (session.output as DataOutputStream).flush()
                } finally {
                    inputStream.close()
                }
                // Reached only after the whole file has been written and flushed; the content
                // stream is closed on both the success and the failure path.
                uiThread(FileSentAction(this@FileSendCallback))
            }
        }
    }

    override fun onFailure() {
        session.closeStreams()
    }
}
