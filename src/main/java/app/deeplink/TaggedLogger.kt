package app.deeplink

import com.selritec.lib.DebugLogger.LogTag

class TaggedLogger(private val tag: LogTag, private val logger: DebugLogger) {
	/**
	 * Passes 1; print adds 2 to it before forwarding the message.
	 */
	fun log(msg: String) = logger.print(tag, msg, 1)

	companion object {
		/** Logs msg through the given tagged logger, as callers write it from outside. */
		fun log(logger: TaggedLogger, msg: String) = logger.log(msg)
	}
}
