/*
 * Runs one of two actions on a spans feature manager. Kind 0 registers the experiments listener
 * when logging is enabled; otherwise it unregisters the stored listener state and clears the spans
 * store. Any other kind registers the listener without checking logging.
 */
package app.session

import app.apm.listeners.ListenerRegistry
import app.apm.manager.SpansFeatureManager
import app.apm.spans.ComposeSpansStore

class SessionStopTask(val session: SpansFeatureManager, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val s = session
                if (s.logger.isEnabled()) {
                    s.registerExperimentsListener()
                } else {
                    // Feature is off: unregister the listener and drop the stored spans
                    synchronized(s) {
                        // The removal and the reset happen together under the manager's lock, so
                        // other code that locks on it never sees state removed but not yet nulled.
                        s.state?.let { ListenerRegistry.listeners.remove(it) }
                        s.state = null
                    }
                    (s.dependencies as ComposeSpansStore).clear()
                }
            }

            else -> {
                session.registerExperimentsListener()
            }
        }
    }
}
