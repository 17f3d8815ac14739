package logging

import android.util.Log

/** Logs a failed result under [message], as an error or as a warning; a success logs nothing. */
fun <T> Result<T>.logResult(message: String, asError: Boolean): Result<T> {
    exceptionOrNull()?.let { if (asError) Log.e("IBG-Core", message, it) else Log.w("IBG-Core", message, it) }
    return this
}
