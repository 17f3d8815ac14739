package app.listeners

import callbacks.Listener
import webview.trace.WebViewTraceConfig
import manager.ListenerManager
import app.executors.ExecutorRegistry

/**
 * Removes [listener] from the shared and the owner's listener sets, or adds it
 * to both when the owner's config is enabled.
 */
class ListenerRegistrationTask : Runnable {
    /**
     * 0 = remove listener
     * 1 = add listener (only if the owner's config is enabled)
     */
    @JvmField val mode: Int
    @JvmField val listener: Listener
    @JvmField val owner: ListenerManager

    /**
     * Argument order selects the mode: (listener, owner) removes, (owner, listener) adds.
     */
    constructor(listener: Listener, owner: ListenerManager) {
        mode = 0
        this.listener = listener
        this.owner = owner
    }

    constructor(owner: ListenerManager, listener: Listener) {
        mode = 1
        this.owner = owner
        this.listener = listener
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val registrar = listener
        val holder = owner
        when (mode) {
            0 -> {
                // Removal ignores the config, so a listener is dropped even after the config has
                // been disabled.
                ExecutorRegistry.listeners.remove(registrar)
                (holder.tertiary as MutableSet<Any?>).remove(registrar)
            }
            else -> {
                // With the config disabled the add is skipped entirely and neither set changes.
                if ((holder.config as WebViewTraceConfig).isEnabled()) {
                    ExecutorRegistry.listeners.add(registrar)
                    (holder.tertiary as MutableSet<Any?>).add(registrar)
                }
            }
        }
    }
}
