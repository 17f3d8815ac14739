package util.throwing

import com.instabug.library.sessionreplay.monitoring.MonitoringSessionsDirectory
import com.instabug.library.sessionreplay.monitoring.SessionDirectory

/** Picks the existing directories of the sessions [sessionIds] in the monitoring directory (nulls skipped). */
internal class SessionIdsHolder(private val sessionIds: List<String?>?) : ThrowingReducer<MonitoringSessionsDirectory, List<SessionDirectory>> {
    override fun invoke(root: MonitoringSessionsDirectory): List<SessionDirectory> =
        sessionIds.orEmpty().filterNotNull().map { SessionDirectory(it, root) }.filter { it.isDirectory }
}
