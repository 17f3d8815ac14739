// Kinds of the merged class DispatchRunnable (see DispatchRunnable.kt) that nothing in this program
// builds: the program runs it only with kinds 5 (the recording button), 18 (the data hub), 20 (SDK
// events), 21 to 23 (the rating-dialog detector); the `when` branches of the other kinds (0 to 4,
// 6 to 17, 19, 24 to 28 and the last, monitoring one) and the UI-trace constructor are never
// reached, and most of their classes exist nowhere here. The lines are kept as they were; the build
// never compiles this file (the pom excludes *Uncalled.*).

import com.facebook.login.t
import android.app.job.JobParameters
import android.os.Bundle
import android.os.Looper
import androidx.activity.M_2
import androidx.activity.q_2
import androidx.activity.r_2
import androidx.lifecycle.l_2
import androidx.room.I_2
import com.selritec.ui.fragments.CallbackHolder
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.instabug.chat.ChatPlugin
import com.instabug.chat.annotation.AnnotationView
import com.instabug.crash.CrashPlugin
import com.instabug.library.datahub.E_2
import com.instabug.library.datahub.f_2
import com.instabug.library.sessionreplay.m_2
import com.soldebex.pdf.controls.s2_2
import core.ViewPostRunnable
import util.throwing.DirectoryAction
import util.throwing.ThrowingReducer
import app.registry2.ResourceDispatcher
import futures.DownloadListener
import futures.FailedResult
import guard.CrashGuard
import hierarchy.ViewHierarchyResult
import incidents.IncidentService
import java.io.File
import jobs.JobRunnable
import launch.AppLaunchTracker
import app.provider2.ServiceLocator
import logging.ErrorLogger
import network.NetworkLogEntry
import app.registry3.WeakInstanceRegistry
import reports.CrashReport
import sessioncache.SessionCache
import settings.SearchListener
import tracelog.TraceLog
import app.util3.AppUtils
import work.ResultHolder

    constructor(owner: UiTrace, payload: Activity, looper: Looper) :
        this(0, owner, payload)

            0 -> {
                val trace = owner as UiTrace
                val activity = payload as Activity

                TraceLog.log("Ui trace  is ending in " + activity.javaClass.simpleName)

                val tracker = trace.tracker
                if (tracker != null) {
                    // The tracker is posted on its own handler, so that work runs later on that
                    // handler's thread and not inside this try block.
                    tracker.handler.post(ViewPostRunnable(3, tracker, trace))
                }

                try {
                    trace.traceHandler.handleEnd(trace)
                    trace.traceListener.onTraceEnded(trace)
                    TraceLog.log("uiTraceModel is null, can't insert to DB")
                } catch (e: Exception) {
                    ErrorLogger.report(0, "Unable to end ui trace", e)
                }
            }

            1 -> {
                val msg = payload as M_2
                q_2.a(owner as r_2, msg)
            }

            2 -> {
                val queue = owner as l_2
                val pending = payload as Runnable
                // If offer refuses the runnable, this throws before queue.a() runs, so a() is only
                // reached once the runnable is queued.
                if (!queue.d.offer(pending)) throw IllegalStateException("cannot enqueue any more runnables")
                queue.a()
            }

            3 -> {
                val work = owner as Runnable
                val executor = payload as I_2
                try {
                    // The finally block makes executor.d() run even when work throws. The
                    // exception still propagates afterwards.
                    work.run()
                } finally {
                    executor.d()
                }
            }

            4 -> {
                val dispatcher = owner as ResourceDispatcher
                val entry = payload as NetworkLogEntry
                val launch = dispatcher.provider as AppLaunchTracker
                // Nothing is inserted when no app launch has been recorded.
                launch.appLaunch?.let { dispatcher.insertAppLaunch(entry.id, it) }
            }

            6 -> {
                val holder = owner as ResultHolder
                val callback = payload as DownloadListener
                // A FailedResult source cancels the listener with interrupt allowed instead of
                // calling the producer.
                if (holder.source.result !is FailedResult) {
                    callback.setResult(holder.producer.produce())
                } else {
                    callback.cancel(true)
                }
            }

            7 -> {
                val service = owner as JobInfoSchedulerService
                val params = payload as JobParameters
                // Passing false tells JobScheduler not to reschedule this job.
                service.jobFinished(params, false)
            }

            8 -> {
                val eventOrder = owner as Int?
                val items = payload as List<*>
                com.facebook.appevents.cloudbridge.l_2.a(eventOrder, items)
            }

            9 -> {
                val launcher = owner as t
                val params = payload as Bundle
                // A class already tracked by CrashGuard is skipped entirely. Any Throwable from
                // the call is handed to CrashGuard instead of propagating.
                if (!CrashGuard.isTracked(t::class.java)) {
                    try {
                        launcher.b.s(params, "fb_mobile_login_heartbeat")
                    } catch (ex: Throwable) {
                        CrashGuard.reportCrash(t::class.java, ex)
                    }
                }
            }

            10 -> {
                val inspector = owner as com.instabug.bug.screenshot.c_2
                val result = payload as ViewHierarchyResult
                d_2.o("IBG-BR", "Activity view inspection done successfully")
                if (com.instabug.bug.o_2.e().a_3 != null) {
                    val attachment = com.instabug.bug.o_2.e().a_3!!
                    attachment.i(com.instabug.bug.screenshot.c_2.b(result).toString())
                    // a_3 is read again before marking it DONE, and b_4 is cleared only on that
                    // path.
                    if (com.instabug.bug.o_2.e().a_3 != null) {
                        com.instabug.bug.o_2.e().a_3!!.a(com.instabug.bug.model.a.c_2.DONE)
                        SearchListener.getInstance().setHierarchyState(
                            com.instabug.bug.screenshot.viewhierarchy.c.b.COMPLETED
                        )
                        inspector.b_4 = false
                    }
                }
            }

            11 -> {
                val reportingField = owner as com.instabug.bug.view.reporting.n_2
                reportingField.d?.text = payload as String
            }

            12 -> {
                val context = owner as Context
                val filter = payload as List<*>
                ChatPlugin.c(context, filter)
            }

            13 -> {
                val plugin = owner as ChatPlugin
                val context = payload as Context
                ChatPlugin.d(plugin, context)
            }

            14 -> {
                val annotated = owner as AnnotationView
                val data = payload as com.instabug.chat.annotation.q_2
                AnnotationView.b(annotated, data)
            }

            15 -> {
                val fileManager = payload as com.instabug.commons.caching.j_2
                val directoryName = owner as String?
                fileManager.g = directoryName
                fileManager.a()
                if (directoryName != null) {
                    val cacheDir = fileManager.e.value
                    if (cacheDir != null) {
                        val target = s2_2.b(cacheDir, directoryName)
                        if (!target.exists()) {
                            target.mkdirs()
                        }
                        // The marker is named from the current millis, e.g. "<dir>/<millis>-sst".
                        // Each run adds a new file rather than reusing one.
                        File(target.absolutePath + File.separator + System.currentTimeMillis() + "-sst").createNewFile()
                    }
                }
            }

            16 -> {
                val reporter = owner as CrashPlugin
                val report = payload as CrashReport
                CrashPlugin.b(reporter, report)
            }

            17 -> {
                val detector = owner as com.instabug.fatalhangs.j_2
                val task = payload as com.instabug.commons.threading.j_2
                // Any exception is swallowed here and only logged. The detector callback runs only
                // after IncidentService.report succeeds.
                runCatching {
                    val incident = com.instabug.fatalhangs.j_2.a(task)
                    if (incident != null) {
                        WeakInstanceRegistry
                        ServiceLocator.getInstance().javaClass
                        IncidentService.report(incident)
                        detector.b.invoke(incident)
                    }
                    Unit
                }.exceptionOrNull()?.let {
                    d_2.g("IBG-CR", "Error creating Fatal Hang incident")
                }
            }

            19 -> {
                val dataHub = owner as com.instabug.library.datahub.e
                val alid = payload as String
                runCatching {
                    SdkLogger.log("[Hub] Hub is being initialized with ALID $alid")
                    val config = dataHub.b
                    // The ALID is set before the directory is resolved. Any null along the
                    // provider chain leaves baseDir null.
                    config.alid = alid
                    val baseDir = config.contextProvider.invoke()
                        ?.let { ctx -> config.directoryProvider.invoke(ctx) }
                        ?.let { AppUtils.toFileWithParent(it) }
                        ?.let { com.instabug.library.datahub.o_2(it, config.alid as String) }

                    // The order matters. The ALID directory is created first, then trimmed, and
                    // only then are stores handed the path.
                    if (baseDir != null) {
                        SdkLogger.logInfo("[Hub] ALID directory is being created $baseDir")
                        E_2(
                            m_2(4),
                            DirectoryAction(1)
                        ).c(baseDir)
                        SdkLogger.logVerbose("[Hub] Directories is being trimmed to 100 limit", "IBG-Core")
                        E_2(
                            m_2(2),
                            DirectoryAction(2)
                        ).c(baseDir)
                        SdkLogger.logInfo("[Hub] Registered stores is being initialized with $baseDir")
                        // Every store's f call is issued before the first get() waits. A failing
                        // get() ends the whole block, and the failure reaches ResultLogger through
                        // runCatching.
                        dataHub.c.map { store ->
                            store.f(com.instabug.library.datahub.i_2(store, baseDir))
                        }.forEach { it.get() }
                    } else {
                        SdkLogger.logDebug("[Hub] Directory creation produced null.", "IBG-Core")
                    }
                    // This is assigned even when the directory chain produced null, so an earlier
                    // directory never outlives a failed initialization.
                    dataHub.d = baseDir
                }.also { result ->
                    ResultLogger.logFailure(
                        "[Hub] Error while initializing hub controller.",
                        null,
                        6,
                        result
                    )
                }
            }

            24 -> {
                val spanId = owner as String
                val monitor = payload as com.instabug.library.sessionreplay.monitoring.c_2
                SdkLogger.logDebug("[Monitoring] Data store is starting a new span $spanId.", "IBG-SR")
                val store = monitor.c
                store.spanId = spanId
                val session = store.currentDirectory()
                // Set even when null, which makes kinds 25 and 28 skip their work.
                monitor.d = session
                val operation = f_2(
                    com.instabug.library.sessionreplay.monitoring.q_2(),
                    3
                )
                val action = DirectoryAction(1)
                if (session != null) {
                    E_2(operation, action).c(session)
                }
            }

            25 -> {
                val spansSelector = owner as ThrowingReducer<*, *>
                val monitor = payload as com.instabug.library.sessionreplay.monitoring.c_2
                SdkLogger.logDebug("[Monitoring] Deleting multi spans data from data store", "IBG-SR")
                val operation = m_2(2)
                // Nothing is deleted when the monitor has no current directory.
                monitor.d?.let { dir ->
                    E_2(
                        spansSelector,
                        operation,
                        8
                    ).d(dir)
                }
            }

            26 -> {
                val handler = owner as com.instabug.library.sessionreplay.monitoring.o_2
                val error = payload as Throwable
                handler.c.a(error)
            }

            27 -> {
                val handler = owner as com.instabug.library.sessionreplay.monitoring.o_2
                val sessionId = payload as String
                // The id is always stored. c(sessionId) runs only while h is set.
                handler.g = sessionId
                SdkLogger.logDebug("[Monitoring] New session $sessionId started", "IBG-SR")
                if (handler.h) {
                    handler.c(sessionId)
                }
            }

            28 -> {
                val handler = owner as com.instabug.library.sessionreplay.monitoring.o_2
                val config = payload as com.instabug.library.sessionreplay.monitoring.r_2
                val monitor = handler.c
                val mutation = com.instabug.library.sessionreplay.monitoring.x_2(config)
                monitor.d?.let { mutation.invoke(it) }
                // d is read again here rather than reused from the previous line.
                monitor.d?.let {
                    monitor.b.a(com.instabug.library.sessionreplay.monitoring.p_2.a(it))
                }
            }

            else -> {
                // Every kind not matched above lands here, so an unknown kind is treated as this
                // monitoring case.
                val handler = owner as com.instabug.library.sessionreplay.monitoring.o_2
                val collector = payload as CallbackHolder
                val root = handler.e.currentDirectory()
                if (root != null) {
                    handler.i = root
                    val rootStore = handler.d
                    val writeTask = JobRunnable(8, rootStore, root)
                    // The write task and the later cleanup both go through the executor named
                    // "sr-monitoring-store-exec".
                    rootStore.a.b("sr-monitoring-store-exec", writeTask)
                }
                SdkLogger.logDebug("[Monitoring] Invoking garbage collector", "IBG-SR")
                SdkLogger.logDebug("[Monitoring] Garbage collector running...", "IBG-SR")
                // Passing null for both arguments collects the id of every cached session, and
                // these ids feed the cleanup filter.
                val activeSessions = SessionCache.query(null, null).map { it.id }
                SdkLogger.logVerbose("[Monitoring] Found sessions $activeSessions in cache", "IBG-SR")
                val filter = com.instabug.library.sessionreplay.monitoring.l_2(activeSessions)
                val targetStore = collector.target as com.instabug.library.sessionreplay.monitoring.c_2
                // Cleanup is queued as kind 25 with the filter as its selector, so it runs on the
                // store executor and not on this thread.
                targetStore.a.a("sr-monitoring-store-exec", DispatchRunnable(25, filter, targetStore))
            }

// Session 3: kinds 5 (the recording button; RecordingFab is constructed nowhere and its button
// class exists nowhere) and 18 (the data hub; only the uncalled SdkEventSubscriber builds it, and
// com.instabug.library.datahub exists nowhere) moved here too, with their imports.
// ---- moved from DispatchRunnable.kt ----
import app.capture.RecordingFab

// ---- moved from DispatchRunnable.kt ----
import events.FeatureEvent

// ---- moved from DispatchRunnable.kt ----
import app.task2.TaskDispatcher

// ---- moved from DispatchRunnable.kt ----
            5 -> {
                val fab = owner as RecordingFab
                val activity = payload as Activity
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                if (imm != null && imm.isAcceptingText) {
                    fab.inputActive = true
                    fab.recordingButton?.n()
                }
                // The bubble is added only when not recording, params exist, it isn't already
                // shown and the left margin is non-zero. Setting bubbleVisible first keeps a
                // repeated run from adding the view twice.
                if (!fab.recording && fab.buttonParams != null && !fab.bubbleVisible && fab.buttonParams!!.leftMargin != 0) {
                    fab.bubbleVisible = true
                    // -2 is LayoutParams.WRAP_CONTENT for both width and height.
                    val bubbleParams = FrameLayout.LayoutParams(-2, -2)
                    if (fab.hintBubble != null) {
                        fab.hintBubble!!.layoutParams = bubbleParams
                        // The follow-up task runs 100 ms after this post, once the new layout
                        // params are applied.
                        fab.hintBubble!!.postDelayed(
                            TaskDispatcher(10, fab, bubbleParams),
                            100L
                        )
                    }
                    fab.container?.let { c -> fab.hintBubble?.let { h -> c.addView(h) } }
                }
            }

            18 -> {
                val dataHub = owner as com.instabug.library.datahub.e
                val event = payload as FeatureEvent
                runCatching {
                    SdkLogger.log("[Hub] Controller received new event $event")
                    SdkLogger.logVerbose("[Hub] Delegating event to registered stores ...", "IBG-Core")
                    // Only stores of type p_2 receive the event. Other entries in c are ignored.
                    dataHub.c.filterIsInstance<com.instabug.library.datahub.p_2>().forEach { store ->
                        store.a(event)
                    }
                }.also { result ->
                    ResultLogger.logFailure(
                        "[Hub] Error while delegating new event to hub data stores.",
                        null,
                        6,
                        result
                    )
                }
            }


