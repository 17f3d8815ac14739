package util.throwing

import com.instabug.library.sessionreplay.monitoring.MonitoringSessionsDirectory
import com.instabug.library.sessionreplay.monitoring.SessionDirectory

/**
 * Picks session directories of the monitoring directory: [kind] 0 picks them all (the current
 * session's and those left from before), 1 only those left from before.
 */
internal class DirectorySelector(private val kind: Int) : ThrowingReducer<MonitoringSessionsDirectory, List<SessionDirectory>> {
    override fun invoke(root: MonitoringSessionsDirectory): List<SessionDirectory> =
        if (kind == 0) listOfNotNull(root.getSessionDirectory()) + root.getOldSpanDirectories() else root.getOldSpanDirectories()
}
