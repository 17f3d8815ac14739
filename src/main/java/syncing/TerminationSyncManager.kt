package syncing

import model.Termination
import toolbar.ToolbarStore

/**
 * Sends the app's cached terminations (built once per process by
 * com.instabug.terminations.sync.SyncManagerProvider); a termination the server refuses for the
 * rate limit goes to [onLimited]. Nothing in the program runs a sync through it yet: the kit's core
 * (com.instabug.library.IncidentMonitor) sends terminations itself.
 */
class TerminationSyncManager(
    private val store: ToolbarStore,
    private val onLimited: (Termination) -> Unit,
    private val callback: Any?,
)
