/*
 * Reads one file off the session input: a UTF name, a UTF decimal size, then exactly that many raw
 * bytes. The bytes go into a JaldeVel folder under the public Downloads directory. A negative size
 * closes the session instead. On success it schedules FileReceivedAction with the byte count on
 * the UI thread; an I/O failure deletes the partial file and rethrows.
 */
package app.jaldevel

import android.os.Environment
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

// Receives one file from the sender into the JaldeVel downloads folder
internal class FileReceiver(val session: TransferSession) : (AnkoAsyncContext<TransferSession>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<TransferSession>) {
        // Read file details
        val fileName = (session.input as DataInputStream).readUTF()
        val fileSize = (session.input as DataInputStream).readUTF().toLong()
        if (fileSize < 0) {
            session.closeStreams()
            return
        }
        val jaldevelFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/JaldeVel")
        jaldevelFolder.mkdirs()
        // Only the last path segment of the sent name is kept, so a name like dir/x.txt is written
        // as x.txt inside the folder.
        val file = File(jaldevelFolder, File(fileName).name)
        // Open file output stream to copy file
        val output: OutputStream = FileOutputStream(file)
        val input = session.input
        if (input == null) {
            session.closeStreams()
            return
        }
        // The buffer is never larger than the file: 100 bytes gets a 100-byte buffer and 20000
        // bytes gets 8192. A size of 0 gives an empty buffer, skips the loop and leaves an empty
        // file.
        val mBuffer = ByteArray(minOf(fileSize, 8192L).toInt())
        // Read the file in chunks and write each chunk from the buffer
        var remaining = fileSize
        try {
            while (remaining > 0) {
                val count = minOf(remaining, mBuffer.size.toLong()).toInt()
                // readFully blocks until exactly count bytes have arrived, so it never reads into
                // whatever the sender writes after this file.
                input.readFully(mBuffer, 0, count)
                output.write(mBuffer, 0, count)
                remaining -= count
            }
            output.flush()
        } catch (ex: IOException) {
            // A transfer cut short leaves no partial file
            output.close()
            file.delete()
            throw ex
        }
        output.close()
        context.uiThread(FileReceivedAction(this, fileSize))
    }
}
