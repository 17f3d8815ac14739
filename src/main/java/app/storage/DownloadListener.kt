package app.storage

import logging.ApmLogger

/** Reports a failure of a performance-monitoring step to the APM log, with its cause. */
object DownloadListener {
    @JvmStatic
    fun logError(logger: ApmLogger?, message: String, error: Throwable) {
        logger?.log("$message: ${error.javaClass.simpleName}: ${error.message}")
    }
}
