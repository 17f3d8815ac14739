package com.instabug.library

import apm.networklog.ApmNetworkLog
import com.instabug.library.networkv2.NetworkManager
import java.io.File
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Records one session from the moment the app comes to the front until it leaves it: the screens
 * with their loading times, the steps for the session replay, the network calls and the app-launch
 * flow. A finished session is written to a file and kept there until the server has it.
 */
internal class SessionRecorder(dir: File, private val replay: ReplayMonitoring? = null) {
    private val finished = File(dir, "sessions")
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

    /** A screen came to the front: its loading time runs from its creation, the first one also ends the launch flow. */
    @Synchronized
    fun screenShown(name: String) {
        val session = current ?: return
        val now = System.currentTimeMillis()
        val created = createdAt.remove(name)
        if (created != null) {
            session.getJSONArray("screens").put(JSONObject().put("name", name).put("loading_ms", now - created))
        }
        val flows = session.getJSONArray("flows")
        if (flows.length() == 0) {
            flows.put(JSONObject().put("name", "app_launch").put("duration_ms", now - launchedAt))
        }
        step("screen", name)
    }

    /** The user's steps in the current session so far, or null outside one. */
    @Synchronized
    fun steps(): org.json.JSONArray? = current?.optJSONArray("steps")?.let { org.json.JSONArray(it.toString()) }

    @Synchronized
    fun step(type: String, name: String) {
        val step = JSONObject().put("at", System.currentTimeMillis()).put("type", type).put("name", name)
        current?.getJSONArray("steps")?.put(step) ?: return
        replay?.logged("USER_STEP", step)
    }

    /** One finished call of the app's HTTP client, as the kit's APM network log holds it. */
    @Synchronized
    fun networkCall(log: ApmNetworkLog) {
        current?.getJSONArray("network_logs")?.put(
            JSONObject().put("method", log.method).put("url", log.url).put("code", log.responseCode)
                .put("duration_ms", log.totalDuration).putOpt("error", log.errorMessage)
        )
    }

    @Synchronized
    fun end() {
        val session = current ?: return
        current = null
        session.put("ended_at", System.currentTimeMillis())
        replay?.end(session.getString("id"))?.let { session.put("sra", it) }
        finished.mkdirs()
        File(finished, session.getString("id") + ".json").writeText(session.toString())
    }

    /** Sends every finished session; each file goes once the server has taken it. */
    fun sync(client: NetworkManager) {
        val files = synchronized(this) { finished.listFiles()?.sortedBy { it.name } } ?: return
        for (file in files) {
            val response = runCatching { client.doRequest("POST", "/sessions", JSONObject(file.readText())) }.getOrNull() ?: return
            if (response.responseCode == 201) file.delete()
        }
    }
}
