/*
 * Receives event-bus events and routes each one to the handling logic that `kind` selects, with
 * `target` cast to the type that branch expects. Kinds 0, 7 and 8 pass the target and event to
 * plugin static methods. The other kinds check the event's type or identity, then refresh
 * notifications, toggle capture, or start and stop sessions. Kind 3 is the largest branch. It
 * handles plan requests, session and customization events, diagnostics parsing and non-fatal
 * errors, then forwards the event to two executors. Much of the work is posted to executors or the
 * main looper instead of running on the calling thread.
 */
package app.events

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import app.cache5.CacheClearTask
import app.capture.CaptureHandler
import app.welsaria.InstabugLogger
import app.connectivity.ConnectivityHandler
import app.context.ContextTask
import app.core.dispatch.AppContextHolder
import app.core.dispatch.AppContextTask
import app.core.dispatch.InstabugFeatures
import app.core.dispatch.SessionLifecycleHandler
import app.dispatch5.DispatchRunnable
import app.errors.ErrorMessageFormatter
import app.errors3.InstabugSdk
import app.exceptions.ExceptionSessions
import app.instabug.task.ScreenCaptureController
import app.logging.ErrorLogger
import toolbar.MigrationStepV14
import app.notification.NotificationHandler
import app.pool2.TokenMappingConfig
import app.state.SdkStateHolder
import app.task2.TaskDispatcher
import app.theme.ThemeRefreshTask
import app.executor.ThreadExecutor
import app.tokenmapping.TokenMappingWorker
import com.bumptech.glide.d_2
import com.instabug.bug.BugPlugin
import com.instabug.crash.CrashPlugin
import com.instabug.featuresrequest.FeaturesRequestPlugin
import com.instabug.library.Feature
import com.instabug.library.core.eventbus.eventpublisher.i_2
import com.instabug.library.sessionreplay.y_2
import com.instabug.library.tracking.ActivityLifeCycleEvent
import com.instabug.library.tracking.k
import com.instabug.library.visualusersteps.I_2
import com.instabug.library.visualusersteps.J_2
import com.soldebex.pdf.controls.x2_2
import core.util.CoreUtils
import features2.FeaturesFetchedEvent
import features2.NonFatalErrorEvent
import features2.PlanRequestEvent
import features2.RepliesEvent
import features2.SessionEvent
import features2.SessionEvents
import features2.SessionLifecycleEvent
import features2.SessionStartEvent
import features2.SessionStopEvent
import features2.ToolManager2
import features2.V3SessionEvent
import features2.VpCustomizationEvent
import org.json.JSONObject
import norlavo.config.NorlaVoProvider

/**
 * Event bus subscriber that routes each event to one of several handlers,
 * selected by [kind], with [target] as the handling object.
 */
class SdkEventSubscriber(val target: Any, val kind: Int) : i_2 {
    /**
     * `target` and `event` are cast separately in each branch. A null event throws in every branch
     * that casts to `ToolManager2`. Kind 4 casts to a nullable type and accepts null, and kind 2
     * never reads the event.
     */
    override fun b(event: Any?) {
        when (kind) {
            0 -> FeaturesRequestPlugin.a(target as FeaturesRequestPlugin, event as ToolManager2)
            1 -> {
                val item = event as ToolManager2
                val notificationHandler = target as NotificationHandler
                // Replies events only trigger a refresh when the "REPLIES" check fails.
                val isRepliesRefresh =
                    item is RepliesEvent && !CoreUtils.isFeatureEnabled("REPLIES")
                // Example: a `SessionEvent` always refreshes. A `RepliesEvent` refreshes only
                // while `isFeatureEnabled("REPLIES")` returns false. Any other event is ignored.
                if (item is SessionEvent || isRepliesRefresh) {
                    notificationHandler.refresh()
                }
            }
            // Every event deactivates the handler, whatever its type.
            2 -> (target as ConnectivityHandler).setActive(false)
            3 -> {
                val item = event as ToolManager2
                val appContextHolder = target as AppContextHolder
                // A plan request posts a context task only while the weak reference still holds a
                // `Context`. A null reference skips posting without logging. A cleared reference
                // logs instead.
                if (item is PlanRequestEvent) {
                    val weakContext = appContextHolder.contextRef
                    if (weakContext != null) {
                        val context = weakContext.get() as Context?
                        if (context != null) {
                            ThreadExecutor.post(ContextTask(context, 3))
                        } else {
                            d_2.g("IBG-Core", "Couldn't fetch plan features because Context was null.")
                        }
                    }
                    // The returned instance is discarded. This call is made before `currentPlan`
                    // is read.
                    InstabugFeatures.get()
                    val currentPlan = InstabugFeatures.currentPlan()
                    // The plan is reloaded when none is cached or its `c` property is true. The
                    // token mapping worker then runs inline on this thread. The kind-1 app-context
                    // task is posted only if a current session exists.
                    if (currentPlan == null || currentPlan.c) {
                        appContextHolder.loadPlan()
                        val tokenMappingConfig = TokenMappingConfig
                        if (tokenMappingConfig.isTokenMappingEnabled2) {
                            TokenMappingWorker(tokenMappingConfig).run()
                        }
                        if (CoreUtils.getCurrentSession() != null) {
                            ThreadExecutor.post(AppContextTask(appContextHolder, 1))
                        }
                    }
                } else if (item is SessionEvent) {
                    // Session events post the kind-0 app-context task, not the kind-1 task used
                    // after a plan reload.
                    ThreadExecutor.post(AppContextTask(appContextHolder, 0))
                } else if (item is VpCustomizationEvent &&
                    CoreUtils.getCurrentSession() != null
                ) {
                    // The theme refresh runs on the main thread, through a main-looper handler,
                    // and only when `VP_CUSTOMIZATION` is exactly `ENABLED`.
                    if (InstabugFeatures.get().featureState("VP_CUSTOMIZATION") === Feature.State.ENABLED) {
                        Handler(Looper.getMainLooper()).post(
                            ThemeRefreshTask(8),
                        )
                    }
                    // The status reporter is switched off only once.
                    if (!appContextHolder.statusReporterDisabled) {
                        appContextHolder.statusReporter.setEnabled(false)
                        appContextHolder.statusReporterDisabled = true
                    }
                }
                // From here on, the code runs for every kind-3 event, whichever branch above
                // matched or even if none did.
                val controller = appContextHolder.diagnosticsController
                val isSessionEnd = item == SessionEvents.ENDED
                val stateHolder = SdkStateHolder
                val cacheSession = controller.cacheSession
                // `ENDED`, `STARTED` and `RESET` share one path. It closes the current exception
                // session if there is one, clears the cache on the cache session's executor, then
                // queues the migration step on the migration executor.
                if (isSessionEnd || item == SessionEvents.STARTED || item == SessionEvents.RESET) {
                    val current = ExceptionSessions.current()
                    if (current != null) current.close()
                    cacheSession.executor.execute(CacheClearTask(cacheSession, 0))
                    val migrationStep = stateHolder.migrationStep
                    MigrationStepV14.executor().execute(
                        com.instabug.library.datahub.d_2(migrationStep, 1),
                    )
                } else if (item is FeaturesFetchedEvent) {
                    val response = item.response
                    // Any throwable from parsing or from the steps inside is caught. Both
                    // `onFailure` blocks then run for the same throwable: the first formats and
                    // logs it, the second records it as a diagnostics parsing error.
                    runCatching {
                        val diagnostics = JSONObject(response).optJSONObject("diagnostics")
                        if (diagnostics != null) {
                            com.instabug.library.settings.a.o()
                            // A missing `sync_interval` falls back to 1440. Example: a response of
                            // `{"diagnostics":{}}` stores 1440 under
                            // `ib_diagnostics_sync_interval`.
                            val syncInterval = diagnostics.optInt("sync_interval", 1440)
                            if (com.instabug.library.settings.g_2.s() != null) {
                                // If the settings store exists but the cast value is null, the
                                // interval is not saved, yet listeners are still notified below.
                                val editor =
                                    com.instabug.library.settings.g_2.s().d as SharedPreferences.Editor?
                                if (editor != null) {
                                    editor.putInt("ib_diagnostics_sync_interval", syncInterval)
                                    editor.apply()
                                }
                            }
                            // Each registered listener receives the same `diagnostics` object.
                            for (listener in controller.listeners) {
                                listener.onDiagnostics(diagnostics)
                            }
                        } else {
                            // A response with no `diagnostics` object closes the exception session
                            // and clears the cache, as a session end does. It then calls `x2_2.f`
                            // instead of queueing a migration step.
                            val current = ExceptionSessions.current()
                            if (current != null) current.close()
                            cacheSession.executor.execute(CacheClearTask(cacheSession, 0))
                            x2_2.f()
                        }
                    }.onFailure { throwable ->
                        val str = ErrorMessageFormatter.format(null, throwable)
                        InstabugLogger.log(0, str, throwable)
                        d_2.h("IBG-Core", str, throwable)
                    }.onFailure { throwable ->
                        ErrorLogger.error("Error in parsing Diagnostics", "IBG-Core", throwable)
                    }
                } else if (item is NonFatalErrorEvent) {
                    var currentSession = ExceptionSessions.current()
                    if (currentSession != null) {
                        com.instabug.library.settings.a.o()
                        // The exception session is closed only when `NON_FATAL_ERRORS` is not
                        // `ENABLED`. When it is `ENABLED`, the reference is set to null so `close`
                        // is skipped.
                        if (com.instabug.library.settings.a.i("NON_FATAL_ERRORS", false) === Feature.State.ENABLED) {
                            currentSession = null
                        }
                        currentSession?.close()
                    }
                    if (item == RepliesEvent.INSTANCE) {
                        val migrationStep = stateHolder.migrationStep
                        // The migration step is read before `resetStates` runs, so the value
                        // captured before the reset is the one that may be queued.
                        stateHolder.resetStates()
                        // Without a settings store, SDK events count as disabled.
                        val sdkEventsDisabled =
                            if (com.instabug.library.settings.g_2.s() != null) {
                                !com.instabug.library.settings.g_2.s().d("SDK_EVENTS", false)
                            } else {
                                true
                            }
                        // Example: if `SDK_EVENTS` reads false, the step captured before the reset
                        // is queued. If it reads true, nothing is queued. A null step is never
                        // queued.
                        val pendingStep = if (sdkEventsDisabled) migrationStep else null
                        if (pendingStep != null) {
                            MigrationStepV14.executor().execute(
                                com.instabug.library.datahub.d_2(pendingStep, 1),
                            )
                        }
                    }
                }
                // The replay task is built with this event, 20 and false, and is executed under
                // the `SR-ordered-exec` key. The data-hub task is built with 18 and the event, and
                // is executed under `dh-controller-exec`.
                val replay = NorlaVoProvider.sessionIdLazy.value as y_2
                val replayTask = TaskDispatcher(item, 20, replay, false)
                val orderedExecutor = replay.e_2
                orderedExecutor.execute("SR-ordered-exec", replayTask)
                val dataHub = InstabugSdk.dataHubLazy.value as com.instabug.library.datahub.e
                val dataHubTask = DispatchRunnable(18, dataHub, item)
                dataHub.a.execute("dh-controller-exec", dataHubTask)
            }
            4 -> {
                // A `STOPPED` event always stops the session. A `DESTROYED` event stops it only
                // when `k.b.a.b` is 0 and a session is held. Other lifecycle events and null do
                // nothing.
                val handler = target as SessionLifecycleHandler
                val event = event as ActivityLifeCycleEvent?
                if (event === ActivityLifeCycleEvent.STOPPED) {
                    handler.stopSession()
                } else if (event === ActivityLifeCycleEvent.DESTROYED) {
                    InstabugSdk.tracker
                    if (k.b.a.b == 0 && handler.session != null) {
                        handler.stopSession()
                    }
                }
            }
            5 -> {
                val item = event as ToolManager2
                val controller = target as ScreenCaptureController
                // Only session lifecycle events are handled. Start and stop are matched by
                // identity with their singleton instances. A null capture manager is skipped
                // through safe calls.
                if (item is SessionLifecycleEvent) {
                    val isSessionStart = item == SessionStartEvent.INSTANCE
                    val manager = controller.captureManager
                    if (isSessionStart) {
                        manager?.onSessionStarted()
                    } else if (item == SessionStopEvent.INSTANCE) {
                        manager?.onSessionStopped()
                    }
                }
            }
            6 -> {
                val item = event as ToolManager2
                val handler = target as CaptureHandler
                // This branch only ever sets the flag to true; nothing here sets it back to false.
                if (item is SessionStartEvent) {
                    handler.shouldCapture = true
                }
            }
            // Kinds 7 and 8 hand the cast target and event to the plugins' static handlers, as
            // kind 0 does.
            7 -> BugPlugin.b(target as BugPlugin, event as ToolManager2)
            8 -> CrashPlugin.a(target as CrashPlugin, event as ToolManager2)
            else -> {
                val item = event as ToolManager2
                val viewModel = target as J_2
                // Events are matched first by name, then by type. Under `session` the type is
                // `SessionStopEvent`, and under `v3_session` it is `V3SessionEvent`. A matching
                // type calls `start` and queues `I_2` on the view model's executor, unless `y` is
                // true. Any other event with that name calls `stop`, and events with other names
                // are ignored.
                if (item.name == "session") {
                    if (item is SessionStopEvent) {
                        com.instabug.library.settings.a.o()
                        com.instabug.library.settings.f_2.a()
                        if (!com.instabug.library.settings.f_2.a().y) {
                            InstabugSdk.sessions().start()
                            viewModel.j.execute(I_2(viewModel, 0))
                        }
                    } else {
                        InstabugSdk.sessions().stop()
                    }
                } else if (item.name == "v3_session") {
                    if (item is V3SessionEvent) {
                        com.instabug.library.settings.a.o()
                        com.instabug.library.settings.f_2.a()
                        if (!com.instabug.library.settings.f_2.a().y) {
                            InstabugSdk.sessions().start()
                            viewModel.j.execute(I_2(viewModel, 0))
                        }
                    } else {
                        InstabugSdk.sessions().stop()
                    }
                }
            }
        }
    }
}
