/*
 * Supplies a TerminationSyncManager shared through TerminationCacheRegistry in the same way as
 * NetworkManagerProvider: locked on the registry, looked up by the class's toString text, and
 * created and held behind a WeakReference when the lookup returns null. A new manager gets
 * ToolbarStore's instance, the shared LimitedTerminationHandler and null.
 */
package com.instabug.terminations.sync

import app.core.dispatch.CallbackAdapter
import model.Termination
import app.terminations.TerminationCacheRegistry
import syncing.TerminationSyncManager
import toolbar.ToolbarStore
import java.lang.ref.WeakReference

internal class SyncManagerProvider : Function0<TerminationSyncManager> {

    companion object {
        val instance = SyncManagerProvider()
    }

    override fun invoke(): TerminationSyncManager {
        val onLimited = LimitedTerminationHandler.instance
        // one instance per class, held through a weak reference
        synchronized(TerminationCacheRegistry) {
            val key = TerminationSyncManager::class.toString()
            val cached = TerminationCacheRegistry.getWeakCached(key)
            return if (cached != null) {
                cached as TerminationSyncManager
            } else {
                TerminationSyncManager(
                    ToolbarStore.getInstance(),
                    onLimited,
                    null,
                ).also { TerminationCacheRegistry.weakCache.put(key, WeakReference(it)) }
            }
        }
    }

    /**
     * When invoked, it drops the termination's in-memory State and removes the termination from
     * the termination cache; when CallbackAdapter has no context, only the State is cleared.
     */
    internal class LimitedTerminationHandler: (Termination) -> Unit {

        companion object {
            val instance = LimitedTerminationHandler()
        }

        override fun invoke(termination: Termination) {
            termination.state = null
            val context = CallbackAdapter.getContext()
            if (context != null) {
                TerminationCacheRegistry.getTerminationCache().remove(context, termination)
            }
        }

    }
}
