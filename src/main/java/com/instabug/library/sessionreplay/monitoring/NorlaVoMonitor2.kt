/*
 * Coordinates session replay monitoring. Configuration snapshots and bus events are queued on the
 * executor under one shared key, while store work goes to dataStore.logWriter under its own key.
 * startMonitoring creates a fresh SRAnalytics, subscribes this consumer to the screenshots
 * analytics bus, cleans old directories and starts the store. stopMonitoring undoes these steps
 * and waits for the store to stop. A second start without a stop keeps the existing subscription
 * but replaces the analytics object.
 */
package com.instabug.library.sessionreplay.monitoring

import app.executor.OrderedExecutor
import app.pool.DefaultPool
import com.selritec.ui.fragments.CallbackHolder
import com.instabug.library.norlavo.monitoring.NorlaVoMonitor
import com.instabug.library.core.eventbus.eventpublisher.EventConsumer
import com.instabug.library.core.eventbus.eventpublisher.EventDisposable
import com.instabug.library.datahub.DataHub
import com.instabug.library.sessionreplay.SessionReplayTask
import events.ScreenshotsAnalyticsEvent
import logging.SdkLogger
import norlavo.ConfigurationsProvider
import norlavo.NorlaVoConfig
import storage.DatabaseHelper
import util.throwing.DirectoryOperation
import java.util.concurrent.Callable

/**
 * Starts and stops session replay monitoring: the logging controller, the screenshots analytics
 * subscription and the monitoring store.
 */
internal class NorlaVoMonitor2(
    private val executor: OrderedExecutor,
    private val loggingMonitor: MonitoringEventHandler,
    private val dataStore: NorlaVoMonitor,
    private val sessionManager: DatabaseHelper,
    private val screenshotsAnalyticsEventBus: DefaultPool,
    configurationsProvider: ConfigurationsProvider,
    callbackHolder: CallbackHolder,
) : EventConsumer {

    /**
     * Read once from monitoringAvailable and only passed to callbackHolder; nothing in this class
     * reassigns it.
     */
    private var isEnabled: Boolean
    private var sessionId: String? = null
    private var monitoringRoot: MonitoringSessionsDirectory? = null
    private var subscription: EventDisposable? = null

    init {
        isEnabled = (configurationsProvider as NorlaVoConfig).monitoringAvailable
        executor.executeByKey("sr-monitor-exec", Runnable { callbackHolder.onEvent(isEnabled) })
    }

    fun applyConfigurations(snapshot: NorlaVoConfigSnapshot) {
        executor.executeByKey("sr-monitor-exec", Runnable {
            // Does nothing when no session is monitored, because currentData is null before
            // startMonitoring and after stopMonitoring.
            loggingMonitor.currentData?.let(AddErrorCodesMutation(snapshot))
        })
    }

    override fun onEvent(event: Any?) {
        executor.executeByKey("sr-monitor-exec", Runnable {
            dataStore.onEvent(event)
        })
    }

    fun startMonitoring(sessionId: String) {
        SdkLogger.debug("[Monitoring] Initializing monitoring components", "IBG-SR")
        // Set before getMonitoringRoot so that this call runs with the new session id.
        // stopMonitoring repeats the same pair with null.
        sessionManager.currentSessionId = sessionId
        monitoringRoot = sessionManager.getMonitoringRoot()
        SdkLogger.debug("[Monitoring] Initializing logging controller", "IBG-SR")
        loggingMonitor.currentData = SRAnalytics(sessionId)
        // Subscribes only when no subscription exists, so repeated starts do not register this
        // consumer twice.
        subscription = subscription ?: screenshotsAnalyticsEventBus.subscribe(this)

        // Throws IllegalArgumentException when no root was returned. By then the analytics object
        // and the subscription are already in place.
        val monitoringRoot = requireNotNull(monitoringRoot)
        DataHub(SessionReplayTask(4), DirectoryOperation(1)).cleanOldDirectories(monitoringRoot)
        // Queued without waiting, so startMonitoring returns before the store has started.
        dataStore.logWriter.executeByKey("sr-monitoring-store-exec", Runnable { dataStore.startMonitoring(sessionId) })
    }

    fun stopMonitoring() {
        SdkLogger.debug("[Monitoring] Shutting down monitoring components", "IBG-SR")
        SdkLogger.debug("[Monitoring] Shutting down logging controller", "IBG-SR")
        // Any queued AddErrorCodesMutation task that runs after this line finds null and does
        // nothing.
        loggingMonitor.currentData = null

        subscription?.dispose()
        subscription = null

        // Blocks the calling thread until the store has stopped. A failure inside stopMonitoring
        // surfaces here as an ExecutionException from get.
        dataStore.logWriter.submitByKey("sr-monitoring-store-exec", Callable { dataStore.stopMonitoring() }).get()

        sessionManager.currentSessionId = null
        // Fetched again after the session id is cleared and then passed to SessionReplayTask(2);
        // when no root is returned, that step is skipped.
        monitoringRoot = sessionManager.getMonitoringRoot()
        monitoringRoot?.let {
            SessionReplayTask(2).process(it)
        }
    }

}
