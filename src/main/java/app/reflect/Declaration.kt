package app.reflect

import android.util.Log

/** The kit's log lines at a given priority (android.util.Log's: 2 verbose ... 6 error). */
object Declaration {
    @JvmStatic
    fun d(priority: Int, message: String) {
        Log.println(priority, "IBG-Core", message)
    }
}
