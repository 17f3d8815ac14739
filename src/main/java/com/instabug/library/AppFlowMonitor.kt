package com.instabug.library

import android.app.Application
import android.content.Context
import app.appflow.AppFlowStateUpdater
import app.appflow.FlowCleanupAction
import app.config.flags.FeatureFlagStore
import app.core.dispatch.CallbackAdapter
import app.cursor.SqlDatabase
import app.mapper.TraceJsonMapper
import app.util.ClockSource
import com.instabug.apm.appflow.handler.AppFlowDatabase
import com.instabug.apm.appflow.handler.AppFlowEndReasonHandler
import apmflags.FeatureFlags
import apmlogging.InstabugLog
import apmtime.Clock
import lifecycle.LaunchTime
import lifecycle.SessionTime
import toolbar.MigrationStepV14
import velretia.VelreTiaConfig
import config.parsing.RemoteConfigHandler
import org.json.JSONObject

/**
 * Hands the app's trips to the background and back to the kit's App Flows parts: open flows of
 * this launch are marked as backgrounded, and ended when the app stayed away past the idle limit.
 */
internal class AppFlowMonitor(app: Application) {
    private val database = AppFlowDatabase(SqlDatabase.getInstance(), InstabugLog, TraceJsonMapper(0), TraceJsonMapper(0), MigrationStepV14(19))
    private val config = VelreTiaConfig(FeatureFlagStore(), ClockSource(), CallbackAdapter(app.getSharedPreferences("instabug_apm", Context.MODE_PRIVATE), 0))
    private val handler = AppFlowEndReasonHandler(database, FeatureFlags(), Clock(), config, InstabugLog)
    private var leftAt: Long? = null

    init {
        runCatching { database.openDatabase().execSQL(SCHEMA) }.onFailure { database.logError("create app flows", it) }
        FlowCleanupAction(handler, 0)(Unit)
    }

    fun foreground() = AppFlowStateUpdater(handler, config, 1)(LaunchTime(System.currentTimeMillis()) to leftAt?.let(::SessionTime))

    /** The server's remote config turns App Flows on or off and sets their limits ("traces"). */
    fun configure(features: JSONObject) = RemoteConfigHandler(config, 2).onResponse(features)

    fun background() {
        leftAt = System.currentTimeMillis()
        AppFlowStateUpdater(handler, config, 0)(null)
    }

    private companion object {
        const val SCHEMA = "CREATE TABLE IF NOT EXISTS apm_flow ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,name TEXT,start_time_stamp_mu INTEGER,start_time_mu INTEGER,end_time_mu INTEGER,end_reason INTEGER DEFAULT  0 ,first_core_session_id TEXT,apm_session_id INTEGER,app_launch_id INTEGER,is_background BOOLEAN,is_ended BOOLEAN DEFAULT  0 , CONSTRAINT apm_session_id FOREIGN KEY (apm_session_id) REFERENCES apm_session_table(session_id)  ON DELETE CASCADE  )"
    }
}
