// Stand-in for Anko (org.jetbrains.anko), which no registry serves: the members this project's views
// call, written from those calls. This file: doAsync, which runs a block on a background thread,
// and uiThread, which runs a block from there on the main thread.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * The receiver of a doAsync block. It holds the object doAsync was called on only weakly, so a
 * background task does not keep it alive.
 */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool { task ->
    Thread(task, "anko-doAsync").apply { isDaemon = true }
}

private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs [task] on a background thread. An exception it throws is logged and ends the returned
 * future.
 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit(Callable {
        try {
            context.task()
        } catch (e: Throwable) {
            Log.e("Anko", "doAsync task failed", e)
            throw e
        }
    })
}

/**
 * Runs [f] with the object doAsync was called on, on the main thread: at once when already there,
 * otherwise posted to the main looper. Returns false, and runs nothing, when that object is gone.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val target = weakRef.get() ?: return false
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(target)
    } else {
        mainHandler.post { f(target) }
    }
    return true
}
