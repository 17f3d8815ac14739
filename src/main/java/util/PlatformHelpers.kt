package util

import android.util.Log

/** Calls into outside SDKs that must not take the app down with them. */
object PlatformHelpers {
    /** Runs [block]; a failure is logged under [name] and goes no further. */
    fun runSafely(name: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            Log.w("PlatformHelpers", "$name failed", e)
        }
    }
}
