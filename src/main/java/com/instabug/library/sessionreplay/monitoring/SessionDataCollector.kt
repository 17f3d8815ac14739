/*
 * Connects a session-data repository interface to the monitoring store. Drop requests are queued
 * on the store's logWriter without waiting. Collection blocks for the store's result and wraps
 * each record as FeatureData keyed by its session id.
 */
package com.instabug.library.sessionreplay.monitoring

import com.instabug.library.norlavo.monitoring.NorlaVoMonitor
import app.foreground.IncidentRepository
import app.logs.SessionData
import app.mapper.TraceJsonMapper
import java.util.concurrent.Callable
import logging.SdkLogger
import session.FeatureData
import util.throwing.SessionIdsHolder

internal class SessionDataCollector(
    private val dataStore: NorlaVoMonitor,
    private val analyticsConverter: TraceJsonMapper
) : IncidentRepository {

    /**
     * Always returns null, whatever id is passed.
     */
    override fun getSessionData(sessionId: String?): SessionData? = null

    override fun dropSessions(sessionIds: MutableList<String?>) {
        SdkLogger.info("[Monitoring] Dropping session data for sessions $sessionIds", "IBG-SR")
        val sessionIdsHolder = SessionIdsHolder(sessionIds)
        // The drop runs later on the store executor, so this method returns before any data is
        // removed.
        dataStore.logWriter.executeByKey("sr-monitoring-store-exec", Runnable { dataStore.dropSessions(sessionIdsHolder) })
    }

    override fun collectSessionData(sessionIds: ArrayList<String?>?): Map<String?, FeatureData?>? {
        SdkLogger.info("[Monitoring] Collecting session data for sessions $sessionIds", "IBG-SR")
        val sessionIdsHolder = SessionIdsHolder(sessionIds)
        // Blocks until the store task finishes. Null records are skipped, and when two records
        // share a session id, the later one wins in the map. Each value is tagged "sra" with the
        // converter's JSON.
        return dataStore.logWriter.submitByKey("sr-monitoring-store-exec", Callable { dataStore.collectSessionData(sessionIdsHolder) }).get()
            .filterNotNull()
            .associate { it.sessionId to FeatureData("sra", analyticsConverter.toJson(it)) }
    }

}
