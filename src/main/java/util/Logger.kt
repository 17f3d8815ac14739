package util

import android.util.Log

/** A screen's debug log: each line goes to Android's log under the screen's [tag]. */
class Logger(private val tag: String) {
    fun log(message: String) {
        Log.d(tag, message)
    }
}
