// Stands in for Anko Commons' org.jetbrains.anko async helpers (Async.kt): doAsync runs its task on a
// background thread, uiThread runs a function on the main looper.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(this)
    val future = FutureTask {
        try {
            context.task()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    // Each call starts its own thread, where Anko uses a shared executor.
    Thread(future).start()
    return future
}

fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    if (Looper.myLooper() == Looper.getMainLooper()) f(receiver)
    else Handler(Looper.getMainLooper()).post { f(receiver) }
    return true
}
