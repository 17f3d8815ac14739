package com.instabug.library.sessionreplay.monitoring

import com.instabug.library.norlavo.monitoring.NorlaVoMonitor

/**
 * Told once, when the monitor is built, whether the monitoring settings allow it: the store then
 * clears the analytics left by earlier sessions, and with monitoring off it drops them all.
 */
internal class CallbackHolder(private val store: NorlaVoMonitor) {
    fun onEvent(enabled: Boolean) {
        store.logWriter.executeByKey("sr-monitoring-store-exec", Runnable { DataStoreCallable(store, if (enabled) 1 else 0).call() })
    }
}
