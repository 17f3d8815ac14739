package com.instabug.library.sessionreplay.monitoring

import util.throwing.ThrowingReducer
import logging.SdkLogger

/**
 * Filters the session directories of a [MonitoringSessionsDirectory], keeping only those whose
 * session IDs are not listed in [ignoredNames].
 *
 * @property ignoredNames Session IDs whose directories are excluded from the results.
 */
internal class IrrelevantDirectoryFilter(
    private val ignoredNames: ArrayList<String>
) : ThrowingReducer<MonitoringSessionsDirectory, List<SessionDirectory>> {
    /**
     * Filters the session directories of the provided directory.
     *
     * @param directory The [MonitoringSessionsDirectory] to check.
     * @return A new list containing only the irrelevant session directories.
     */
    override fun invoke(directory: MonitoringSessionsDirectory): List<SessionDirectory> {
        // Directories whose IDs appear in ignoredNames are excluded by exact string equality. The
        // result is a new list in the order that getOldSpanDirectories() returns.
        return ArrayList<SessionDirectory>().apply {
            (
                directory.getOldSpanDirectories().filter { it.sessionId !in ignoredNames }
                ).let { addAll(it) }
            // An empty result still logs, as an empty list.
            val idList = map { it.sessionId }
            SdkLogger.logVerbose("[Monitoring] Deduced irrelevant directories $idList", "IBG-SR")
        }
    }
}
