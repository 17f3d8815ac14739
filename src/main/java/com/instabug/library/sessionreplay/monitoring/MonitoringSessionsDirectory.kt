/*
 * Models the sr-monitoring folder under a parent directory and hands out SessionDirectory
 * children. The current session's folder is returned when an id is known, and every other
 * subfolder is listed as old.
 */
package com.instabug.library.sessionreplay.monitoring

import java.io.FileFilter
import logging.SdkLogger
import results.orDefault
import util.throwing.ThrowingDirectory
import util.throwing.ThrowingFile

internal class MonitoringSessionsDirectory(
    private val currentSessionId: String?,
    parent: ThrowingFile,
) : ThrowingDirectory(parent, "sr-monitoring") {

    /**
     * Returns null when this object was built without a session id.
     */
    override fun getSessionDirectory(): SessionDirectory? =
        if (currentSessionId != null) SessionDirectory(currentSessionId, this) else null


    // Every session directory except the current session's one
    override fun getOldSpanDirectories(): List<SessionDirectory> = this.runCatching {
        // With a null currentSessionId no name matches it, so every subdirectory counts as old.
        // Plain files are skipped, and a null listing or any exception yields an empty list, the
        // exception also being logged.
        this.listFiles(FileFilter { file -> file.isDirectory && file.name != currentSessionId })
            ?.map { SessionDirectory(it.name, this) }
            ?: emptyList()
    }.orDefault(
        emptyList(),
        SdkLogger.asErr("[Monitoring] Error retrieving monitoring old spans directories")
    )
}
