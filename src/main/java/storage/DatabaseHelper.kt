package storage

import android.content.Context
import com.instabug.library.sessionreplay.monitoring.MonitoringSessionsDirectory
import java.io.File
import util.throwing.ThrowingFile

/**
 * Finds the session replay's monitoring directory (session-replay/sr-monitoring) under the kit's
 * directory, which is looked up (context, then directory) each time; [currentSessionId] names the
 * session being monitored, whose sub-directory that one is.
 */
internal class DatabaseHelper(
    private val contextProvider: () -> Context?,
    private val directoryProvider: (Context?) -> File?,
) {
    @Volatile
    @JvmField
    var currentSessionId: String? = null

    /** The directory [obtain] handed out last; null makes the next [obtain] look it up again. */
    @Volatile
    @JvmField
    var cachedInstance: MonitoringSessionsDirectory? = null

    /** The monitoring directory for [currentSessionId], looked up now; null while the kit has no directory. */
    fun getMonitoringRoot(): MonitoringSessionsDirectory? =
        directoryProvider(contextProvider())?.let { MonitoringSessionsDirectory(currentSessionId, ThrowingFile(it, "session-replay")) }

    fun obtain(): MonitoringSessionsDirectory? = cachedInstance ?: getMonitoringRoot().also { cachedInstance = it }
}
