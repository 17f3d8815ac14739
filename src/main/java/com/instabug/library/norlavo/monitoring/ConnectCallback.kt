package com.instabug.library.norlavo.monitoring

import com.instabug.library.sessionreplay.monitoring.SRAnalytics
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicReference

/**
 * The monitoring data waiting to be written (NorlaVoMonitor.storeLog): only the latest copy is
 * kept, and one delayed write at a time is scheduled on [scheduler] (MonitoringTask).
 */
internal class ConnectCallback(@JvmField val scheduler: ScheduledExecutorService) {
    @JvmField
    val latestData = AtomicReference<SRAnalytics?>()

    @Volatile
    @JvmField
    var pendingFuture: ScheduledFuture<*>? = null
}
