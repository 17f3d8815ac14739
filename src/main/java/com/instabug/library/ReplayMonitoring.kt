package com.instabug.library

import app.logs.LogEntry
import com.instabug.library.norlavo.monitoring.NorlaVoMonitor
import com.instabug.library.norlavo.monitoring.SessionDataControllerWrapper
import com.instabug.library.sessionreplay.monitoring.LogTypeMutator
import com.instabug.library.sessionreplay.monitoring.MonitoringEventHandler
import com.instabug.library.sessionreplay.monitoring.NorlaVoConfigSnapshot
import com.instabug.library.sessionreplay.monitoring.NorlaVoMonitor2
import norlavo.NorlaVoConfig
import norlavo.config.NorlaVoProvider
import org.json.JSONObject

/**
 * The session replay's monitoring as the session recorder runs it: the counts of each session's
 * replay logs (its user steps and network calls), kept under the kit's directory and sent with the session ("sra").
 */
internal class ReplayMonitoring {
    // The kit's own session replay parts, as norlavo.config.NorlaVoProvider builds them once.
    private val config = NorlaVoProvider.getMonitoringConfig() as NorlaVoConfig
    private val store = NorlaVoProvider.getMonitoringCollectorLazy().value as NorlaVoMonitor
    private val handler = NorlaVoProvider.getLogWriterLazy().value as MonitoringEventHandler
    private val monitor = NorlaVoProvider.gestureLazy.value as NorlaVoMonitor2
    private val collector = (NorlaVoProvider.storageLazy.value as SessionDataControllerWrapper).controller

    fun start(sessionId: String) {
        if (!config.monitoringAvailable) return
        monitor.startMonitoring(sessionId)
        monitor.applyConfigurations(NorlaVoConfigSnapshot(config, config.isSrAvailableEnabled()))
    }

    /** A replay log of [type] ("USER_STEP", "NETWORK_LOG") was recorded: the session's counts go to the store. */
    fun logged(type: String, json: JSONObject) {
        val data = handler.currentData ?: return
        LogTypeMutator(object : LogEntry {
            override fun getLogType() = type
            override fun getSrJsonRep() = json
        })(data)
        store.storeLog(data.copy())
    }

    /** Ends the session's monitoring and hands back its analytics (null with none); the store then drops them. */
    fun end(sessionId: String): JSONObject? {
        if (handler.currentData == null) return null
        monitor.stopMonitoring()
        val analytics = collector.collectSessionData(arrayListOf(sessionId))?.get(sessionId)?.featureData
        collector.dropSessions(mutableListOf(sessionId))
        return analytics
    }
}
