/*
 * Represents one session's folder under the monitoring directory, named by its session id, and
 * locates analytics.txt inside it.
 */
package com.instabug.library.sessionreplay.monitoring

import java.io.File
import util.throwing.ThrowingFile

/**
 * File: .../sr-monitoring/{sessionId}
 */
internal class SessionDirectory(val sessionId: String, parent: MonitoringSessionsDirectory) : ThrowingFile(parent, sessionId) {

    /**
     * Only builds the path; the file may not exist yet.
     */
    fun getAnalyticsFile(): File = File(this, "analytics.txt")
}
