package apm

import android.util.Log

/** The APM module's log, as its span stores name it: errors go to Android's log. */
object InstabugLog {
    @JvmStatic
    fun e(message: String, error: Throwable) {
        Log.e("IBG-APM", message, error)
    }
}
