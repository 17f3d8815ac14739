package com.instabug.library

import android.os.Looper
import app.anr.AnrDetectorThread
import app.anr2.AnrDataSource
import com.instabug.library.networkv2.NetworkManager
import java.io.File
import org.json.JSONObject

/**
 * Catches what ends or stalls the app: crashes, ANRs (the main thread blocked 5 s), fatal hangs (a
 * block of 2 s that the app never came out of) and terminations (a session that never closed).
 * Each one is cached as a file and sent to the server at the next start.
 */
internal class IncidentMonitor(dir: File) {
    private val cached = File(dir, "incidents")
    private val openSession = File(dir, "session_open")
    private val pendingHang = File(dir, "hang_pending")
    private val detector = AnrDetectorThread()

    fun install() {
        cached.mkdirs()
        // What the last run left behind: a hang that was still going when it ended, or an open session.
        if (pendingHang.exists()) {
            record(
                JSONObject(pendingHang.readText()).put("type", "fatal_hang")
                    .put("session_id", if (openSession.exists()) openSession.readText() else null)
            )
            pendingHang.delete()
            openSession.delete()
        } else if (openSession.exists()) {
            record(JSONObject().put("type", "termination").put("session_id", openSession.readText()))
            openSession.delete()
        }
        current = this
        if (previousHandler == null) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler() ?: Thread.UncaughtExceptionHandler { _, _ -> }
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                runCatching { current?.crashed(thread, error) }
                previousHandler?.uncaughtException(thread, error)
            }
        }
        detector.apply { dataSource = MainThreadWatch(); isDaemon = true }.start()
    }

    fun stop() {
        detector.interrupt()
    }

    fun sessionOpened(sessionId: String?) {
        openSession.parentFile?.mkdirs()
        openSession.writeText(sessionId ?: "")
    }

    fun sessionClosed() {
        openSession.delete()
    }

    fun crashed(thread: Thread, error: Throwable) {
        record(
            JSONObject().put("type", "crash").put("thread", thread.name)
                .put("exception", error.javaClass.name).put("message", error.message)
                .put("stacktrace", error.stackTraceToString())
        )
        // The crash is what ended the session, so it is not counted again as a termination or a fatal hang.
        openSession.delete()
        pendingHang.delete()
    }

    fun nonFatal(level: Int, message: String?, error: Throwable) {
        record(
            JSONObject().put("type", "non_fatal").put("level", level).put("exception", error.javaClass.name)
                .put("message", message ?: error.message).put("stacktrace", error.stackTraceToString())
        )
    }

    private fun record(incident: JSONObject) {
        cached.mkdirs()
        incident.put("reported_at", System.currentTimeMillis()).put("session_id", incident.opt("session_id") ?: Instabug.sessions?.currentId())
        Instabug.userJson().let { incident.put("user", it.get("user")).put("locale", it.get("locale")) }
        File(cached, incident.getString("type") + "-" + System.nanoTime() + ".json").writeText(incident.toString())
    }

    /** What the ANR detector thread sees of the main thread: a pending hang at 2 s, an ANR at 5 s. */
    private inner class MainThreadWatch : AnrDataSource {
        private var anrRecorded = false

        override fun onMainThreadBlocked(blockedMs: Long) {
            if (blockedMs >= HANG_MS && !pendingHang.exists()) {
                pendingHang.writeText(mainThreadState(blockedMs).toString())
            }
            if (blockedMs >= ANR_MS && !anrRecorded) {
                anrRecorded = true
                record(mainThreadState(blockedMs).put("type", "anr"))
            }
        }

        override fun onMainThreadResponsive() {
            anrRecorded = false
            pendingHang.delete()
        }
    }

    private fun mainThreadState(blockedMs: Long): JSONObject = JSONObject()
        .put("blocked_ms", blockedMs)
        .put("stacktrace", Looper.getMainLooper().thread.stackTrace.joinToString("\n") { "\tat $it" })

    /** Sends the cached incidents, oldest first; each file goes once the server has taken it. */
    fun sync(client: NetworkManager) {
        for (file in cached.listFiles()?.sortedBy { it.lastModified() } ?: return) {
            val response = runCatching { client.doRequest("POST", "/crashes", JSONObject(file.readText())) }.getOrNull() ?: return
            if (response.responseCode == 201) file.delete()
        }
    }

    companion object {
        const val HANG_MS = 2_000L
        const val ANR_MS = 5_000L

        @Volatile
        private var current: IncidentMonitor? = null
        private var previousHandler: Thread.UncaughtExceptionHandler? = null
    }
}
