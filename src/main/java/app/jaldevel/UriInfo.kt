/*
 * Calls exactly one of the callback's methods, before query returns. A null or empty cursor gives
 * onFailure; otherwise the first row's name and byte size are read, and a provider lacking either
 * column throws instead.
 */
package app.jaldevel

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

// Looks up the name and size of the file behind a Uri and hands them to the callback at once
internal object UriInfo {
    @JvmStatic
    fun query(context: Context, uri: Uri, callback: Callback) {
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        if (cursor == null || !cursor.moveToFirst()) {
            cursor?.close()
            callback.onFailure()
            return
        }
        val name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
        val size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
        cursor.close()
        // sizeMb rounds down, e.g. 5,000,000 bytes gives 4.
        callback.onFileInfo(name, size, size / (1024 * 1024))
    }

    interface Callback {
        fun onFileInfo(fileName: String, fileSize: Long, sizeMb: Long)
        fun onFailure()
    }
}
