package com.instabug.commons

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import java.io.InputStream

/**
 * Reads the app's recorded process exits (Android 11 and later) from the system: when each exit
 * happened, why (reason 6 is an ANR), how important the process was then (100 is the foreground),
 * and the trace it left.
 */
class ExitInfoExtractor {

    class ExitInfo(
        val timestamp: Long,
        val reason: Int,
        val importance: Int,
        val traceInputStream: () -> InputStream?,
    ) {
        override fun toString(): String =
            "ExitInfo(timestamp=$timestamp, reason=$reason, importance=$importance)"
    }

    class Result(val infoList: List<ExitInfo>)

    companion object {
        /**
         * The exits recorded between [fromMillis] and [toMillis] (both included), oldest first; none
         * before Android 11.
         */
        @JvmStatic
        fun extract(context: Context, fromMillis: Long, toMillis: Long): Result {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return Result(emptyList())
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val infos = manager.getHistoricalProcessExitReasons(null, 0, 0)
                .filter { it.timestamp in fromMillis..toMillis }
                .sortedBy { it.timestamp }
                .map { info -> ExitInfo(info.timestamp, info.reason, info.importance) { info.traceInputStream } }
            return Result(infos)
        }
    }
}
