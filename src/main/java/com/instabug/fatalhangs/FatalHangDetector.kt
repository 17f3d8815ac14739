/*
 * Watches the main thread for hangs from a background thread. Every 500 ms the watcher adds 500 to
 * a shared counter and posts a reset to the main looper. If the main thread does not run that
 * reset before the counter reaches the configured timeout, the watcher captures a thread snapshot.
 * It then hands the snapshot to buildFatalHang on the thread pool, which assembles an
 * IncidentReport for the callback. The report carries the relabelled error JSON, the current
 * activity, device state with logs and user data, a saved state file, visual steps and extra
 * attachment files.
 */
package com.instabug.fatalhangs

import android.net.Uri
import android.os.Debug
import android.os.Handler
import android.os.Looper
import com.instabug.library.Feature
import com.instabug.library.model.Attachment
import com.instabug.library.tracking.m_2
import com.soldebex.pdf.controls.p2_2
import com.soldebex.pdf.controls.s2_2
import com.soldebex.pdf.controls.t2_2
import com.soldebex.pdf.controls.v2_2
import core.util.CoreUtils
import app.util.TaskDispatcher
import app.core.dispatch.CallbackAdapter
import app.executor.ThreadExecutor
import app.incident.IncidentReport
import logging.DebugLogger
import logs.LogStore
import org.json.JSONException
import paths.AttachmentPaths
import app.registry3.WeakInstanceRegistry
import services.CoreServices
import telemetry.FatalHangsConfig
import app.userattributes.DataUtils
import util.Formatter
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

internal class FatalHangDetector(private val callback: (IncidentReport) -> Unit) : Thread() {
    /**
     * Set by interrupt() so the run loop ends after the current check.
     */
    private var stopped: Boolean = false
    /**
     * Milliseconds the watcher counts without the main thread having run resetTask; it grows by
     * 500 per check and drops to 0 only inside resetTask.
     */
    private val counter by lazy { AtomicLong(0) }
    /**
     * Limits a single stall to one report; it is cleared only when the main thread finally runs
     * resetTask.
     */
    private val reportedFlag by lazy { AtomicBoolean(false) }
    /**
     * Posting to the main looper is what proves responsiveness: resetTask runs only once the main
     * thread gets to its queue.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs on the main thread, so both atomics are written from two threads.
     */
    private val resetTask: () -> Unit = {
        counter.set(0)
        reportedFlag.set(false)
    }

    private fun checkHang() {
        // The main thread resets the counter; if it keeps growing, the main thread is blocked
        val counterWasZero = counter.getAndAdd(500) == 0L
        // A new reset is posted only after the previous one has run and zeroed the counter, so at
        // most one resetTask from here is pending at a time.
        if (counterWasZero) {
            handler.post(resetTask) }

        // runCatching swallows the InterruptedException that interrupt() causes, letting the loop
        // recheck stopped right away.
        runCatching { Thread.sleep(500) }
        // With hangTimeoutMs 2000, four checks without a reset bring the counter to 500, 1000,
        // 1500, then 2000, which triggers a report. The debugger checks skip reporting while
        // execution may be paused in a debugger.
        if (counter.get() >= (WeakInstanceRegistry.sharedStore as FatalHangsConfig).hangTimeoutMs &&
            !reportedFlag.get() &&
            !Debug.isDebuggerConnected() &&
            !Debug.waitingForDebugger()
        ) {
            DebugLogger.log("Fatal hang detected")
            try {
                // The snapshot is taken here on the watcher thread while the main thread is still
                // stuck; the slower report building is deferred to the pool.
                val snapshot = com.instabug.commons.threading.j_2(
                    com.instabug.commons.threading.e.a,
                    com.instabug.commons.threading.c_2(null, null),
                    null,
                    60
                )
                // If the pool is missing, the hang is not reported, yet the flag below is still
                // set.
                ThreadExecutor.getInstance().threadPoolExecutor
                    ?.execute { buildFatalHang(snapshot)?.let(callback) }
            } catch (exc: Throwable) { }

            // The flag is set even when capture or dispatch threw, so a failed attempt is not
            // retried for the same stall.
            reportedFlag.set(true)
        }
    }

    override fun interrupt() {
        // stopped is set before the sleep is interrupted so the woken loop sees it and exits.
        stopped = true
        super.interrupt()
    }

    override fun run() {
        name = "Instabug Fatal Hang detector thread"

        while (!stopped) {
            try {
                // Any Throwable is logged and swallowed so one failed check does not end the
                // watcher thread.
                checkHang()
            } catch (e: Throwable) {
                com.bumptech.glide.d_2.g(
                    "IBG-CR",
                    "Error running fatal hangs check"
                )
            }
        }
    }

    companion object {
        /**
         * Runs on a pool thread and returns null only when no context is available; otherwise it
         * fills the report step by step and writes its attachments to disk.
         */
        fun buildFatalHang(snapshot: com.instabug.commons.threading.j_2): IncidentReport? {
            val context = CallbackAdapter.getContext()
            val configHolder = WeakInstanceRegistry.sharedStore as FatalHangsConfig
            val hangTimeoutMillis = configHolder.hangTimeoutMs
            val threadJson = snapshot.a
            val threadsDetails = snapshot.threadsDetails.toString()
            val temporaryDirectory =
                AttachmentPaths.create()

            // Create report
            if (context == null) {
                com.bumptech.glide.d_2.o(
                    "FatalHang",
                    "Couldn't create a new instance of " + "FatalHang".toString()
                            + " due to a null context."
                )
                return null
            }
            val id = System.currentTimeMillis()
                .toString()
            val fatalHang = IncidentReport(id, temporaryDirectory)
            // With hangTimeoutMs 2000 this reads "…unresponsive for more than 2000 milliseconds".
            val msg = "The app’s main thread was unresponsive for more than xxx milliseconds"
                .replace("xxx", hangTimeoutMillis.toString())
            fatalHang.fileName = msg

            // Relabels the captured error as a fatal hang and prefixes its stack trace with the
            // same message. If the snapshot has no "error" object, the chain stops and threadJson
            // keeps its captured form.
            threadJson.optJSONObject("error")?.apply {
                put("name", "Fatal Hang")?.put(
                    "exception",
                    "Fatal Hang: " + fatalHang.fileName
                )?.put(
                    "message",
                    "Fatal Hang: " + fatalHang.fileName
                )
            }?.optString("stackTrace")?.let { stackTrace ->
                threadJson.optJSONObject("error")?.apply {
                    put(
                        "stackTrace",
                        "Fatal Hang: " + fatalHang.fileName + stackTrace
                    )
                }
            }?.let { threadJson.put("error", it) }

            fatalHang.apply {
                // The subject holds the full thread JSON, and the description holds the snapshot's
                // thread details text.
                subject = threadJson.toString()
                description = threadsDetails
            }

            // add activity name
            val activity = m_2.getInstance().b()
            // The reason is the class name of the activity, if any.
            activity?.let { fatalHang.reason = it.javaClass.name }

            val state = com.instabug.library.model.State.getState(context)
            fatalHang.state = state


            state?.run {
                // A JSON parse failure in user events is logged, and the report continues without
                // them.
                if (!com.bumptech.glide.d_2.k(context) && CoreUtils.getFeatureState("USER_EVENTS") == Feature.State.ENABLED) {
                    try {
                        updateUserEvents()
                    } catch (e: JSONException) {
                        com.bumptech.glide.d_2.h(
                            "IBG-CR",
                            "Got error while parsing user events logs",
                            e
                        )
                    }
                }

                // Tags, console log, user data and Instabug logs are filled in only when no
                // reportSubmitHandler is registered; user attributes and visual steps are set
                // either way.
                if (Formatter.getInstance().reportSubmitHandler == null) {
                    com.instabug.library.settings.a.o()
                    setTags(com.instabug.library.settings.a.v())
                    updateConsoleLog()

                    if (CoreUtils.getFeatureState("USER_DATA") == Feature.State.ENABLED) {
                        com.instabug.library.settings.a.o()
                        setUserData(com.instabug.library.settings.a.w())
                    }
                    if (CoreUtils.getFeatureState("INSTABUG_LOGS") == Feature.State.ENABLED) {
                        setInstabugLog(LogStore.getLogs())
                    }
                }
                    setUserAttributes(DataUtils.getUserAttributesJson())
                    if ((WeakInstanceRegistry.sharedStore as FatalHangsConfig).shouldUpdateVisualUserSteps()) {
                        updateVisualUserSteps()
                    }
                v2_2.s(this)
            }

            // Exceptions from the handler are logged so a faulty handler cannot stop the report
            // from being built.
            val reportSubmitHandler = Formatter.getInstance().reportSubmitHandler
            val report = com.instabug.library.model.d_2()
            if (reportSubmitHandler != null) {
                try {
                    reportSubmitHandler.onReportCreated(report)
                } catch (e: Exception) {
                    com.bumptech.glide.d_2.h(
                        "IBG-Core",
                        "Exception occurred in report Submit Handler ",
                        e
                    )
                }
            }

            // The state is passed together with the handler's report object before being
            // serialised.
            s2_2.n(fatalHang.state, report)
            val stateJson = fatalHang.state?.toJson()

            // Save the state as an attachment file
            val stateListFile = t2_2.i(fatalHang.getAttachmentsDirectory(context), "fatal_hang_state")
            // The state JSON is written to a "fatal_hang_state" file and its Uri kept. The
            // in-memory state is then cleared so the report carries only the file.
            fatalHang.attachmentUri =
                TaskDispatcher(stateListFile, 20, stateJson, false)
                    .execute(context) as Uri?

            fatalHang.state = null

            if ((WeakInstanceRegistry.sharedStore as FatalHangsConfig).shouldAttachVisualUserSteps()) {
                val capturedVisualActions = CoreServices.getVisualUserStepsProvider().getVisualUserStepsFile()

                if (capturedVisualActions != null) {
                    // The encrypted flag returned with the Uri is passed on to the attachment.
                    val (stepsUri, encrypted) =
                        t2_2.j(context, fatalHang.id, fatalHang.getAttachmentsDirectory(context), capturedVisualActions)

                    // Add attachment to report
                    if (stepsUri != null) {
                        fatalHang.attachments.add(
                            Uri.parse(stepsUri),
                            Attachment.Type.VISUAL_USER_STEPS,
                            encrypted
                        )
                    }
                }
            }

            if (CoreUtils.getConfigMap() != null && CoreUtils.getConfigMap()!!.size >= 1) {
                // Each config map entry is handed to p2_2.s; each non-null Uri becomes an
                // unencrypted attachment file.
                for ((key, value) in CoreUtils.getConfigMap()!!) {
                    val logsUri: Uri? =
                        p2_2.s(context, key, value)

                    if (logsUri != null) {
                        fatalHang.attachments.add(
                            logsUri,
                            Attachment.Type.ATTACHMENT_FILE,
                            false
                        )
                    }
                }
            }

            return fatalHang
        }
    }
}
