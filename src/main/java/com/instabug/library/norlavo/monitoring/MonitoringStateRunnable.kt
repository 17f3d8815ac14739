/*
 * Runs one monitoring state change on a MonitoringController, chosen by taskType. A value of 0
 * ends the active session, 1 queues a cleanse of the monitoring store, and any other value
 * disables monitoring. Store work is handed to the store's own executor, so this runnable only
 * queues that work.
 */
package com.instabug.library.norlavo.monitoring

import com.instabug.library.datahub.DataHubTask
import logging.SrLogger

class MonitoringStateRunnable(
    @JvmField val owner: MonitoringController,
    @JvmField val taskType: Int
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                SrLogger.debug("[Monitoring] Session ended", "IBG-SR")

                owner.activeSession = null
                // Snapshot building and logger teardown happen only while monitoring is enabled.
                // The aggregator's session id is cleared before buildSnapshot, so the snapshot is
                // built without it.
                owner.takeIf { it.isMonitoringEnabled }?.apply {
                    val aggregator = sessionAggregator
                    aggregator.sessionId = null
                    lastSnapshot = aggregator.buildSnapshot()
                    val monitoringStore = store
                    val runnable = DataHubTask(monitoringStore, 6)
                    monitoringStore.executor.execute("sr-monitoring-store-exec", runnable)
                    val controller = loggingController
                    SrLogger.debug("[Monitoring] Shutting down logging controller", "IBG-SR")
                    controller.sessionLogger = null
                }
            }

            1 -> {
                // Cleanse stored monitoring data
                SrLogger.debug("[Monitoring] Cleansing monitoring data", "IBG-SR")

                val monitoringStore = owner.store
                val runnable = MonitoringStoreTask(monitoringStore, 1)
                monitoringStore.executor.submit("sr-monitoring-store-exec", runnable)
            }

            else -> {
                // Disable monitoring
                SrLogger.debug("[Monitoring] SR got disabled", "IBG-SR")

                owner.activeSession = null
                owner.shutdown()
            }
        }

    }
}
