package com.instabug.library.sessionreplay.monitoring

import app.logs.LogEntry

/**
 * A mutator function that increments various counters in [SRAnalytics] based on the type of a log entry.
 *
 * @property logSource The [LogEntry] used to determine which counter to update.
 */
internal class LogTypeMutator(
    private val logSource: LogEntry
) : Function1<SRAnalytics, Unit> {

    override fun invoke(receiver: SRAnalytics) {
        receiver.apply {
            // Matching is exact and case-sensitive. A log type outside these four strings leaves
            // every counter unchanged.
            when (logSource.logType) {
                "IBG_LOG" -> ibgLogsCount++
                "USER_STEP" -> userStepsCount++
                "SCREENSHOT" -> screenshotsMetadataCount++
                "NETWORK_LOG" -> networkLogsCount++
            }
        }
    }
}
