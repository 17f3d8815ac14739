package app.executors

import app.crash.cache.ExecutorProvider
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps a synchronized set whose members are held weakly, so entries disappear once garbage
 * collected.
 */
object ExecutorRegistry {
    val observers: Set<Any> =
        Collections.synchronizedSet(Collections.newSetFromMap<Any>(WeakHashMap<Any, Boolean>()))

    init {
        lazy(ExecutorProvider)
    }
}
