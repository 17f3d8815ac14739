package logging

import android.util.Log

/** The kit's leveled log: each line goes to Android's log under its tag. */
object SdkLogger {
    @JvmStatic
    fun log(priority: Int, message: String) {
        Log.println(priority, "IBG-Core", message)
    }

    /** Logs [message] at the debug level under the kit's core tag. */
    @JvmStatic
    fun log(message: String) {
        Log.d("IBG-Core", message)
    }

    @JvmStatic
    fun logVerbose(message: String, tag: String) {
        Log.v(tag, message)
    }

    @JvmStatic
    fun logDebug(message: String, tag: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun debug(message: String, tag: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun info(message: String, tag: String) {
        Log.i(tag, message)
    }

    /** A handler that logs a failure under [message] as an error. */
    @JvmStatic
    fun asErr(message: String): (Throwable) -> Unit = { error -> Log.e("IBG-Core", message, error) }
}
