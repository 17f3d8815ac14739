package checks

import android.os.Looper

/** Checks of the thread code runs on. */
object Threads {
    @JvmStatic
    fun assertMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }
}
