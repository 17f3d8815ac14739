/*
 * Formats error messages with a level marker and the calling method's name, file and line, then
 * sends them to Android's log, Firebase Crashlytics and Instabug. Only the error path is exposed.
 * formatMessage reads the current thread's stack trace, so the depth passed in must match the real
 * chain of wrapper calls.
 */
package com.selritec.lib

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.instabug.library.logging.InstabugLog

internal class LoggerProduction() {
    internal enum class LogLevel(val emoji: String, var label: String) {
        DEBUG("\uD83D\uDC9A", "DEBUG"),
        ERROR("\u2764\uFE0F", "ERROR"),
        INFO("\uD83D\uDC99", "INFO"),
        VERBOSE("\uD83D\uDC9C\uFE0F", "VERBOSE"),
        WARNING("\uD83D\uDC9B\uFE0F", "WARNING");
    }

    companion object {
        private val TAG = "AppLog"

        // The fixed offset skips the logging frames to reach the caller's frame
        private fun formatMessage(
            level: LogLevel,
            message: String?,
            t: Throwable?,
            stackDepth: Int
        ): String {
            val trace = Thread.currentThread().stackTrace
            var methodName = "<no stack trace>"
            // stackDepth is added for each extra wrapper frame; an index past the trace's end
            // gives null here, and the placeholder text stays.
            val element = trace.getOrNull(stackDepth + 6)
            if (element != null) {
                methodName = element.methodName + "(" + element.fileName + ":" + element.lineNumber + ")"
            }
            var error = ""
            if (t != null) {
                error = " " + t.javaClass + " " + t.message
            }
            return "${level.emoji} ${level.label} $methodName ${level.emoji} $message$error"

        }

        internal fun logError(stackDepth: Int, msg: String, e: Throwable) {
            val m = formatMessage(LogLevel.ERROR, msg, e, stackDepth)
            Log.e(TAG, m, e)
            // Crashlytics receives the formatted text as a log line, then the throwable as a
            // recorded exception.
            FirebaseCrashlytics.getInstance().log(m)
            FirebaseCrashlytics.getInstance().recordException(e)
            InstabugLog.e(m)
        }
    }
}
