package extensions

import android.util.Log

/** The value of a successful result; for a failure, [message] is logged with the error and [default] is returned. */
fun <T> Result<T>.getOrReportError(default: T, message: String): T =
    getOrElse { error ->
        Log.e("IBG-Core", message, error)
        default
    }

/** Logs a failed result under [message], as an error or only as a warning. */
fun <T> Result<T>.logOnFailure(message: String, asError: Boolean): Result<T> {
    exceptionOrNull()?.let { if (asError) Log.e("IBG-Core", message, it) else Log.w("IBG-Core", message, it) }
    return this
}

fun logVerbose(message: String) {
    Log.v("IBG-Core", message)
}
