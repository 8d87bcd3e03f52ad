/*
 * Uses the passed callback's session; with no fileListener it stops there. Percent counts files:
 * counter 1 of 4 gives (1+1)*100/4 = 50.
 */
package app.jaldevel

// Once a file is out: reports the share of files sent and goes on with the next one
internal class FileSentAction(val callback: FileSendCallback) : (FileSendCallback) -> Unit {
    override fun invoke(sent: FileSendCallback) {
        val session = sent.session
        val listener = session.fileListener ?: return
        listener.onProgress((session.counter + 1) * 100 / listener.getFileUris().size)
        session.onFileSent()
    }
}
