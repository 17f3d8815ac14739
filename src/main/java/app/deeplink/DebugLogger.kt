package app.deeplink

import com.selritec.lib.DebugLogger.LogTag

/** The debug log: messages under a tag reach the log only while that tag is enabled. */
interface DebugLogger {
    fun createLogger(tag: LogTag): TaggedLogger

    fun print(tag: LogTag, msg: String, i: Int = 0)
}
