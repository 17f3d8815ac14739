package logging

import android.util.Log

/** Logs the failure a Result holds. */
object ResultLogger {
    /** Logs [message] with [result]'s failure, if any; [asError] logs it at the error level, else as a warning. */
    @JvmStatic
    fun logIfFailed(result: Result<*>, message: String, asError: Boolean) {
        val failure = result.exceptionOrNull() ?: return
        if (asError) Log.e("IBG-Core", message, failure) else Log.w("IBG-Core", message, failure)
    }

    /** Logs [message] with [result]'s failure, if any, at the log [priority] under [tag] (the core tag when null). */
    @JvmStatic
    fun logFailure(message: String, tag: String?, priority: Int, result: Result<*>) {
        val failure = result.exceptionOrNull() ?: return
        Log.println(priority, tag ?: "IBG-Core", message + ": " + failure.message)
    }
}
