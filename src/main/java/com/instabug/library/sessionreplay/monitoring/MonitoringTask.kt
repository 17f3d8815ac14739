package com.instabug.library.sessionreplay.monitoring

import com.instabug.library.norlavo.monitoring.NorlaVoMonitor
import com.instabug.library.datahub.DirectoryOperation
import util.throwing.SessionDirectorySelector
import logging.SdkLogger
import scheduling.DeferredTask
import java.util.concurrent.TimeUnit

/**
 * A runnable unit of work that handles a single step of the monitoring process.
 * Depending on the [mode] it can either:
 * - Keep the latest monitoring data and schedule a deferred flush if none is pending.
 * - Queue the flush of the monitoring data on the store executor.
 * - Write the monitoring data to the data store.
 *
 * @property owner The parent [NorlaVoMonitor] executing this task.
 * @property data The [SRAnalytics] data to be processed.
 * @property mode The execution mode for this task.
 */
internal class MonitoringTask(
    private val owner: NorlaVoMonitor,
    private val data: SRAnalytics,
    private val mode: Int
) : Runnable {

    /**
     * Builds the mode-2 task. Mode 1 hands it to the log writer, which performs the actual write.
     */
    private constructor(data: SRAnalytics, owner: NorlaVoMonitor) : this(owner, data, 2)

    override fun run() {
        when (mode) {
            // Only the latest data is kept; a new flush is scheduled when none is pending.
            0 -> owner.screenshotStore.run {
                latestData.set(data)
                // A null or completed future means no flush is pending. Otherwise the already
                // scheduled flush is left alone and only latestData changes, so a burst of updates
                // shares one delayed flush.
                if (pendingFuture?.takeUnless { it.isDone } == null) {
                    pendingFuture = scheduler.schedule(
                        DeferredTask(8, this, owner.executor),
                        3000L,
                        TimeUnit.MILLISECONDS
                    )
                }
            }
            1 -> {
                // Expects the executor's receiver to be a NorlaVoMonitor. Any other type
                // throws ClassCastException here.
                val monitor = owner.executor.receiver as NorlaVoMonitor
                monitor.logWriter.trigger("sr-monitoring-store-exec", MonitoringTask(data, monitor))
            }
            else -> {
                SdkLogger.logDebug("[Monitoring] Flushing monitoring data to data store", "IBG-SR")
                val writer = DirectoryOperation(SessionAnalyticsFileMapper(), data, 10)
                val sessionSelector = SessionDirectorySelector(data.sessionId)
                // Without a current session nothing is written, and this data is dropped.
                owner.currentSession?.let {
                    DirectoryOperation(writer, sessionSelector).execute(it)
                }
            }
        }
    }
}
