package com.instabug.library

import app.errors3.InstabugSdk
import app.executor.ThreadExecutor
import app.logs.LogEntry
import app.mapper.TraceJsonMapper
import app.pool.DefaultPool
import com.instabug.library.norlavo.monitoring.ConnectCallback
import com.instabug.library.norlavo.monitoring.NorlaVoMonitor
import com.instabug.library.sessionreplay.monitoring.CallbackHolder
import com.instabug.library.sessionreplay.monitoring.LogTypeMutator
import com.instabug.library.sessionreplay.monitoring.MonitoringEventHandler
import com.instabug.library.sessionreplay.monitoring.NorlaVoConfigSnapshot
import com.instabug.library.sessionreplay.monitoring.NorlaVoMonitor2
import com.instabug.library.sessionreplay.monitoring.SessionDataCollector
import java.io.File
import norlavo.NorlaVoConfig
import org.json.JSONObject
import storage.DatabaseHelper

/**
 * The session replay's monitoring as the session recorder runs it: the counts of each session's
 * replay logs (its user steps), kept under [dir] and sent with the session ("sra").
 */
internal class ReplayMonitoring(dir: File) {
    private val config = NorlaVoConfig()
    private val store = NorlaVoMonitor(
        InstabugSdk.orderedExecutor(), ConnectCallback(ThreadExecutor.getInstance().scheduledExecutor), DatabaseHelper({ null }, { dir }),
    )
    private val handler = MonitoringEventHandler(store, config)
    private val monitor = NorlaVoMonitor2(
        InstabugSdk.orderedExecutor(), handler, store, DatabaseHelper({ null }, { dir }), DefaultPool.DEFAULT, config, CallbackHolder(store),
    )
    private val collector = SessionDataCollector(store, TraceJsonMapper(6))

    fun start(sessionId: String) {
        if (!config.monitoringAvailable) return
        monitor.startMonitoring(sessionId)
        monitor.applyConfigurations(NorlaVoConfigSnapshot(config, config.isSrAvailableEnabled()))
    }

    /** A replay log of [type] ("USER_STEP") was recorded: the session's counts go to the store. */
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
