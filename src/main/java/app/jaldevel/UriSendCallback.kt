/*
 * Keeps the byte size, not sizeMb, and ignores the name; a failed lookup closes the session's
 * streams.
 */
package app.jaldevel

// Adds each file's size to the total that the header announces
internal class UriSendCallback(val sender: FileListSender) : UriInfo.Callback {
    override fun onFileInfo(fileName: String, fileSize: Long, sizeMb: Long) {
        sender.session.totalSize += fileSize
    }

    override fun onFailure() {
        sender.session.closeStreams()
    }
}
