package com.instabug.library

import apm.networklog.ApmNetworkLog
import android.os.Build
import androidx.work.y_2
import app.executor2.OfflineSessionSync
import app.executor2.SessionFilters
import app.executor2.V3SessionSyncModule
import app.session2.SessionStoreImpl
import app.session2.V3Session
import com.instabug.library.model.v3Session.l_2
import com.instabug.library.model.v3Session.m_2
import session.SessionAppData
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Records one session from the moment the app comes to the front until it leaves it: the screens
 * with their loading times, the steps for the session replay, the network calls and the app-launch
 * flow. A finished session goes to the kit's V3 session store and is kept there until the server has it.
 */
internal class SessionRecorder(private val replay: ReplayMonitoring? = null) {
    private val launchedAt = System.currentTimeMillis()
    private val createdAt = HashMap<String, Long>()
    private var current: JSONObject? = null

    @Synchronized
    fun start(user: String) {
        serial++
        current = JSONObject()
            .put("id", UUID.randomUUID().toString())
            .put("user", user)
            .put("started_at", System.currentTimeMillis())
            .put("screens", JSONArray())
            .put("steps", JSONArray())
            .put("network_logs", JSONArray())
            .put("flows", JSONArray())
        replay?.start(current!!.getString("id"))
    }

    @Synchronized
    fun currentId(): String? = current?.getString("id")

    /** When the current session started (ms since the epoch), or null with no session open. */
    @Synchronized
    fun currentStartedAt(): Long? = current?.getLong("started_at")

    /** How many sessions this run of the app started: the current one's serial. */
    @Volatile
    var serial = 0
        private set

    @Synchronized
    fun screenCreated(name: String) {
        createdAt[name] = System.currentTimeMillis()
    }

    /** A screen came to the front: its loading time runs from its creation, the first one of the run's first session also ends the launch flow. */
    @Synchronized
    fun screenShown(name: String) {
        val session = current ?: return
        val now = System.currentTimeMillis()
        val created = createdAt.remove(name)
        if (created != null) {
            session.getJSONArray("screens").put(JSONObject().put("name", name).put("loading_ms", now - created))
        }
        val flows = session.getJSONArray("flows")
        if (serial == 1 && flows.length() == 0) {
            flows.put(JSONObject().put("name", "app_launch").put("duration_ms", now - launchedAt))
        }
        step("screen", name)
    }

    /** The user's steps in the current session so far, or null outside one. */
    @Synchronized
    fun steps(): JSONArray? = current?.optJSONArray("steps")?.let { JSONArray(it.toString()) }

    @Synchronized
    fun step(type: String, name: String) {
        val step = JSONObject().put("at", System.currentTimeMillis()).put("type", type).put("name", name)
        current?.getJSONArray("steps")?.put(step) ?: return
        replay?.logged("USER_STEP", step)
    }

    /** One finished call of the app's HTTP client, as the kit's APM network log holds it. */
    @Synchronized
    fun networkCall(log: ApmNetworkLog) {
        val call = JSONObject().put("method", log.method).put("url", log.url).put("code", log.responseCode)
            .put("duration_ms", log.totalDuration).putOpt("error", log.errorMessage)
        current?.getJSONArray("network_logs")?.put(call) ?: return
        replay?.logged("NETWORK_LOG", call)
    }

    @Synchronized
    fun end() {
        val session = current ?: return
        current = null
        session.put("ended_at", System.currentTimeMillis())
        replay?.end(session.getString("id"))?.let { session.put("sra", it) }
        SessionStoreImpl.save(v3Session(session), m_2.OFFLINE)
    }

    /** [session] as the kit's V3 session store keeps it: user, app, device, duration (µs), with the recording. */
    private fun v3Session(session: JSONObject): V3Session {
        val context = Instabug.applicationContext()
        val user = Instabug.userJson()
        return V3Session(
            0, session.getString("id"),
            V3Session.UserData(session.getString("user"), user.optString("email").ifEmpty { null }, user.optString("name").ifEmpty { null }, null, null),
            SessionAppData(Instabug.appToken(), y_2.w(), Build.MODEL, context?.let { y_2.m(it) }, "14.0.0", Instabug.locale.toLanguageTag(), y_2.v(context)),
            V3Session.ProductionUsage(-1L, -1L), V3Session.ExtraData(session), false, if (serial == 1) l_2.SESSION_LEAD else null,
            (session.getLong("ended_at") - session.getLong("started_at")) * 1000L, UInt.MAX_VALUE, null, false, true,
        )
    }

    /**
     * Hands the finished sessions to the kit's V3 session sync: those that no module holds back
     * become ready, and the ready ones go to the server in one batch; each stays stored until sent.
     */
    fun sync() {
        OfflineSessionSync.syncOffline(SessionFilters.defaultFilter)
        V3SessionSyncModule.syncSessions()
    }
}
