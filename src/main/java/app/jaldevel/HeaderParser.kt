package app.jaldevel

import java.io.DataInputStream
import kotlin.jvm.internal.Lambda

// Parse header: limit, totalSize
class HeaderParser(val holder: ParseContext) : Lambda<Unit>(1), Function1<k.a.a.a<k.a.a.a<TransferSession>>, Unit> {
    override fun invoke(asyncContext: k.a.a.a<k.a.a.a<TransferSession>>) {
        val session = holder.state.session
        // Fields arrive as UTF strings in fixed order: limit, then totalSize.
        val s = (session.input as DataInputStream).readUTF()
        // Non-numeric text throws NumberFormatException.
        session.limit = s.toInt()
        val session1 = holder.state.session
        val s1 = (session1.input as DataInputStream).readUTF()
        session1.totalSize = s1.toLong()
        k.a.a.b_2.b(asyncContext, ReadAction(this))
    }
}
