package apmlogging

import android.util.Log

/** The APM module's log: errors go to Android's log under the module's tag. */
object InstabugLog {
    @JvmStatic
    fun logError(message: String, error: Throwable) {
        Log.e("IBG-APM", message, error)
    }

    @JvmStatic
    fun log(message: String) {
        Log.d("IBG-APM", message)
    }
}
