package environment

import android.os.Looper

/** Guards calls that start sign-in and session work: they are made from the main thread. */
object EnvironmentGuard {
    fun ensureReady() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "must be called on the main thread" }
    }
}
