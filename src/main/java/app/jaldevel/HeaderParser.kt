package app.jaldevel

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import java.io.DataInputStream
import kotlin.jvm.internal.Lambda

// Parse header: limit, totalSize
internal class HeaderParser(val holder: ParseContext) : Lambda<Unit>(1), Function1<AnkoAsyncContext<AnkoAsyncContext<TransferSession>>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<AnkoAsyncContext<TransferSession>>) {
        val session = holder.state.session
        // Fields arrive as UTF strings in fixed order: limit, then totalSize.
        val s = (session.input as DataInputStream).readUTF()
        // Non-numeric text throws NumberFormatException.
        session.fileCount = s.toInt()
        val session1 = holder.state.session
        val s1 = (session1.input as DataInputStream).readUTF()
        session1.totalSize = s1.toLong()
        asyncContext.uiThread(ReadAction(this))
    }
}
