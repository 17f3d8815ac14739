package util.throwing

import com.instabug.library.sessionreplay.monitoring.MonitoringSessionsDirectory
import com.instabug.library.sessionreplay.monitoring.SessionDirectory

/** Picks the directory of the session [sessionId] in the monitoring directory. */
internal class SessionDirectorySelector(private val sessionId: String) : ThrowingReducer<MonitoringSessionsDirectory, SessionDirectory> {
    override fun invoke(root: MonitoringSessionsDirectory): SessionDirectory = SessionDirectory(sessionId, root)
}
