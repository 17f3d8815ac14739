package com.instabug.library.sessionreplay

import com.instabug.library.sessionreplay.monitoring.MonitoringSessionsDirectory
import com.instabug.library.sessionreplay.monitoring.SessionDirectory
import util.throwing.ThrowingReducer

/**
 * Work on the monitoring directory: kind 4 picks the session directories left from before (those
 * a new session's monitoring clears); kind 2 removes the session directories that hold no analytics.
 */
internal class SessionReplayTask(private val kind: Int) : ThrowingReducer<MonitoringSessionsDirectory, List<SessionDirectory>> {
    override fun invoke(root: MonitoringSessionsDirectory): List<SessionDirectory> = root.getOldSpanDirectories()

    fun process(root: MonitoringSessionsDirectory) {
        if (kind == 2) root.getOldSpanDirectories().filterNot { it.getAnalyticsFile().exists() }.forEach { it.deleteRecursively() }
    }
}
