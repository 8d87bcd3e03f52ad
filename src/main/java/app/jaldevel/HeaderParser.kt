package app.jaldevel

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import java.io.DataInputStream
import kotlin.jvm.internal.Lambda

// Parse header: fileCount, totalSize
internal class HeaderParser(val holder: ParseContext) : Lambda<Unit>(1), Function1<AnkoAsyncContext<AnkoAsyncContext<TransferSession>>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<AnkoAsyncContext<TransferSession>>) {
        val session = holder.starter.session
        // Fields arrive as UTF strings in fixed order: fileCount, then totalSize.
        // Non-numeric text throws NumberFormatException.
        session.fileCount = (session.input as DataInputStream).readUTF().toInt()
        session.totalSize = (session.input as DataInputStream).readUTF().toLong()
        asyncContext.uiThread(ReadAction(this))
    }
}
