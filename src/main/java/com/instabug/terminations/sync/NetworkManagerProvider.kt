/*
 * Hands out one NetworkManager shared through TerminationCacheRegistry, keyed by the class's
 * toString text. Locking on the registry keeps two threads from both missing the lookup and
 * storing separate instances. When getWeakCached returns null, a new manager is created and stored
 * behind a WeakReference, so it can be collected and rebuilt later.
 */
package com.instabug.terminations.sync

import com.instabug.library.networkv2.NetworkManager
import app.terminations.TerminationCacheRegistry
import java.lang.ref.WeakReference

internal class NetworkManagerProvider : Function0<NetworkManager> {

    companion object {
        val instance = NetworkManagerProvider()
    }

    override fun invoke(): NetworkManager {
        // one instance per class, held through a weak reference
        synchronized(TerminationCacheRegistry) {
            val key = NetworkManager::class.toString()
            val cached = TerminationCacheRegistry.getWeakCached(key)
            return if (cached != null) {
                cached as NetworkManager
            } else {
                NetworkManager().also { TerminationCacheRegistry.weakCache.put(key, WeakReference(it)) }
            }
        }
    }
}
