package com.instabug.library.datahub

import com.instabug.library.sessionreplay.monitoring.MonitoringSessionsDirectory
import com.instabug.library.sessionreplay.monitoring.SessionDirectory
import java.io.File
import util.throwing.ThrowingFunction

/** Applies [action] to each session directory that [selector] picks from a monitoring directory. */
internal class DataHub(
    private val selector: ThrowingFunction<MonitoringSessionsDirectory, out List<SessionDirectory>>,
    private val action: ThrowingFunction<File, Unit>,
) {
    fun cleanOldDirectories(root: MonitoringSessionsDirectory) {
        selector.invoke(root).forEach { action.invoke(it) }
    }
}
