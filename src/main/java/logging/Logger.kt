package logging

import android.util.Log

/** The kit's log: each line goes to Android's log under its tag. */
object Logger {
    @JvmStatic
    fun e(message: String, tag: String, error: Throwable?) {
        Log.e(tag, message, error)
    }

    @JvmStatic
    fun error(message: String, tag: String, error: Throwable?) {
        Log.e(tag, message, error)
    }

    @JvmStatic
    fun debug(message: String, tag: String) {
        Log.d(tag, message)
    }
}
