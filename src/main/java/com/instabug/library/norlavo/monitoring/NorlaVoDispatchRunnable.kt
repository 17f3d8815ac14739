/*
 * Carries out one of thirty small jobs chosen by taskType. Each job reads its inputs by casting
 * the untyped target and argument fields to the types it needs, so a wrong pairing fails with
 * ClassCastException when the task runs. The jobs cover monitoring event logging, screen tracking,
 * session upload with rate limiting, bug value buffering, completion of tasks and futures, app
 * state fan-out, access token refresh and analytics event queuing. Job 20 creates further
 * instances with taskType 26 and runs them on each listener's executor, so app state changes reach
 * listeners asynchronously. Several jobs lock the shared object they change.
 */
package com.instabug.library.norlavo.monitoring

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.EditText
import androidx.room.I_2
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import appstatelisteners.AppStateListener
import appstates.ActiveState
import appstates.AppState
import appstates.InactiveState
import autologging.InputTracker
import bugevents.BugEvent
import bugevents.ReportCreatedEvent
import bugevents.SettingsChangedEvent
import bugevents.ValueUpdatedEvent
import bugsettings.BugSettings
import callbacks.SessionsRequestTask
import com.selritec.viewModels.FutureCompleter
import com.bumptech.glide.d_2
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.FlushReason
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.instabug.bug.CurrentBugHolder
import com.instabug.crash.CrashFeaturesUpdater
import com.instabug.library.internal.utils.LongPreferences
import com.instabug.library.model.session.SessionMapper
import com.instabug.library.model.session.SessionsBatchDTO
import com.instabug.library.networkv2.NetworkManager
import com.instabug.survey.SurveyPlugin
import com.instabug.terminations.TerminationSnapshot
import com.instabug.terminations.TerminationsDetector
import com.soldebex.pdf.controls.m2_2
import com.soldebex.pdf.controls.n2_2
import components.LazyProviderSet
import components.SingleAssignProvider
import crashconfig.CrashFeaturesCache
import crashes.RateLimitInfo
import fensatix.FensaTixHandler
import dispatch.AppStateDispatcher
import eventqueue.AccessTokenAppIdPair
import eventqueue.AppEvent
import eventqueue.EventQueue
import eventqueue.EventStore
import eventqueue.EventsLoggerImpl
import eventqueue.SessionEventsState
import eventqueue.StoreLocator
import executors.TaskFuture
import executors.ThreadConfig
import flowhandlers.AppFlowStartHandler
import flowhandlers.AppFlowStateHandler
import flush.FlushSettings
import graph.RequestBatch
import network.RequestCallback
import graph.Response
import graph.TokenManager
import graph.TokenRefreshCallback
import graph.AuthToken
import inject.ProviderHandler
import inject.ValueProvider
import intents.IntentHandler
import locator.AppFlowLocator
import monitoringevents.MonitoringEvent
import network.ResponseCallback
import perfcache.PerfPrefsCache
import perfproto.TraceMetric
import perfproto.TraceMetricBuilder
import threading.ResultTask
import screens.ExcludedScreen
import screens.ScreenTracker
import sessions.SessionsPreferences
import sessions.SessionsService
import sessionstore.SessionsRepository
import settingsstore.BooleanSettings
import shared.ContextCallback
import shared.TaggedPair
import store.PendingValuesDbStore
import strictmode.StrictModeViolation
import sync.SessionsSyncManager
import traces.SdkTraceNames
import tracing.SdkTracesManager
import uploader.BugsUploader
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * taskType selects the branch in run(), and target and argument mean something different in each
 * branch. Any taskType outside 0 to 28 runs the app start trace branch at the end.
 */
@Suppress("UNCHECKED_CAST")
class NorlaVoDispatchRunnable(
    @JvmField val taskType: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                val controller = target as MonitoringController
                val event = argument as MonitoringEvent
                controller.loggingController.log(event)
            }
            1 -> {
                // Activities marked ExcludedScreen are skipped, so the tracker is refreshed only
                // for other screens.
                if ((target as Activity) is ExcludedScreen) return
                (argument as ScreenTracker).refresh()
            }
            2 -> {
                val surveyPlugin = target as SurveyPlugin
                val context = argument as Context
                SurveyPlugin.startWithContext(surveyPlugin, context)
            }
            3 -> {
                val detector = target as TerminationsDetector
                detector.handleSnapshot(argument as TerminationSnapshot)
                // The state is set to 2 only after handleSnapshot returns normally.
                detector.updateState(2L)
            }
            4 -> {
                val constraintTrackingWorker = target as ConstraintTrackingWorker
                val arg = argument as ListenableFuture<ListenableWorker.Result>
                // Under the worker's g lock, the future is completed with Retry when h is set, and
                // arg is dropped. Otherwise the future follows arg's outcome.
                synchronized(constraintTrackingWorker.g) {
                    if (constraintTrackingWorker.h) {
                        constraintTrackingWorker.future.set(ListenableWorker.Result.Retry())
                    } else {
                        constraintTrackingWorker.future.setFuture(arg)
                    }
                }
            }

            5 -> {
                updateTraceFeatures()
            }

            6 -> {
                applyTraceList()
            }

            7 -> {
                val sessionsSyncManager = target as SessionsSyncManager
                val sessions = argument as ArrayList<SessionsBatchDTO>
                for (sessionsBatchDTO in sessions) {
                    // Preferences are read again for every batch, so a start time written by an
                    // earlier batch in this loop is seen by the next one.
                    val preferences = SessionsPreferences.preferences

                    val lastSessionsReqAt =
                        (preferences.value as LongPreferences?)?.getLong("last_sessions_request_started_at") ?: 0L
                    val limitedUntil =
                        (preferences.value as LongPreferences?)?.getLong("sessions_rate_limited_until") ?: 0L

                    val now = System.currentTimeMillis()
                    // A batch is dropped only when both stored times are set and now lies strictly
                    // between them. For example, last start 1000, limit until 5000 and now 3000
                    // deletes the batch's sessions and files and moves on. A missing value, read
                    // as 0, never blocks.
                    if (lastSessionsReqAt != 0L && limitedUntil != 0L && now > lastSessionsReqAt && now < limitedUntil) {
                        val sessionIds: List<String> = SessionMapper.toIDs(sessionsBatchDTO)
                        (sessionsSyncManager.repository as SessionsRepository).deleteSessions(sessionIds)
                        SessionsRepository.deleteSessionFiles(sessionIds)
                        SessionsSyncManager.logWarning("You've reached the maximum number of requests in Sessions. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits")
                        continue
                    }
                    // The request start is stored before sending, so the next rate-limit check
                    // measures from this attempt.
                    val requestStartedAt = System.currentTimeMillis()
                    (preferences.value as LongPreferences?)?.putLong(requestStartedAt, "last_sessions_request_started_at")

                    val sessionIds = SessionMapper.toIDs(sessionsBatchDTO)
                    // Each batch gets its own SessionsRequestTask carrying the batch and its ids,
                    // wrapped in a ResponseCallback for the network call.
                    val requestCallback = SessionsRequestTask(sessionsSyncManager, sessionsBatchDTO, sessionIds, 17, false)

                    val sessionsService = sessionsSyncManager.service as SessionsService
                    val request = SessionMapper.toRequest(SessionMapper.toJson(sessionsBatchDTO))
                    val responseCallback = ResponseCallback(requestCallback, 22)
                    (sessionsService.networkManager as NetworkManager).doRequestOnSameThread(1, request, responseCallback)
                }
            }

            8 -> {
                val updater = target as CrashFeaturesUpdater
                val response = argument as String
                val cache = updater.featuresCache.value as CrashFeaturesCache
                // The response is saved to the features cache before onFeaturesUpdated runs.
                cache.save(response)

                updater.onFeaturesUpdated()
            }

            9 -> {
                val instance = target as BugEvent
                val operation = argument as TaggedPair
                if (instance is SettingsChangedEvent) {
                    val settings = operation.first as BugSettings
                    settings.isEnabled
                } else if (instance is ValueUpdatedEvent) {
                    // A ValueUpdatedEvent with a null value is ignored.
                    if (instance.value != null) {
                        if (CurrentBugHolder.getInstance().currentBug != null) {
                            val currentBug = CurrentBugHolder.getInstance().currentBug
                            // When the bug currently held has the event's id, the value goes
                            // straight onto it and nothing is stored.
                            if (currentBug != null && currentBug.getId() == instance.id) {
                                val bug = CurrentBugHolder.getInstance().currentBug ?: return
                                bug.setValue(instance.value)
                                return
                            }
                        }
                        // Keep the value in memory when the store does not accept it
                        val store = StoreLocator.getPendingValuesStore()
                        // Otherwise the value goes to the pending store. If save returns false, it
                        // is kept in the map in operation.second under the same id, replacing any
                        // earlier value. The uploader is started only after a successful save.
                        val isEntryStored = (store as PendingValuesDbStore).save(instance.id, instance.value)
                        if (!isEntryStored) {
                            (operation.second as LinkedHashMap<Long, String>)[instance.id] = instance.value
                        } else {
                            BugsUploader.instance.start()
                        }
                    }
                } else if (instance is ReportCreatedEvent) {
                    val storedData = operation.second as LinkedHashMap<Long, String>
                    // On report creation, a value held in memory for that id is written to the
                    // pending store, removed from the map and followed by an uploader start. The
                    // save result is not checked on this path.
                    if (storedData.containsKey(instance.id)) {
                        val id: Long = instance.id
                        val oldValue = storedData[id]
                        if (oldValue != null) {
                            val store = StoreLocator.getPendingValuesStore()
                            (store as PendingValuesDbStore).save(id, oldValue)
                            storedData.remove(id)
                            BugsUploader.instance.start()
                        }
                    }
                }
            }

            10 -> {
                val runnable = argument as Runnable
                val target = target as I_2
                // The finally block makes target.d() run after the runnable even when the runnable
                // throws, and the exception still propagates.
                try {
                    runnable.run()
                } finally {
                    target.d()
                }
            }

            11 -> {
                provideOnce()
            }

            12 -> {
                dispatchToListOrQueue()
            }

            13 -> {
                val intentHandler = target as IntentHandler
                val intent = argument as Intent
                intentHandler.handle(intent)
            }

            14 -> {
                val argument = argument as TaskCompletionSource<Any?>
                val target = target as ResultTask
                try {
                    // The compute() result completes the task source. A thrown Exception becomes
                    // its failure instead of escaping run().
                    argument.setResult(target.compute())
                } catch (e: Exception) {
                    argument.setException(e)
                }
            }

            15 -> {
                val target = target as ThreadConfig
                // Priority and, when present, the thread policy are applied to the current thread
                // before the wrapped runnable runs. A null policy leaves the thread's existing
                // policy in place.
                Process.setThreadPriority(target.threadPriority)
                target.threadPolicy?.let {
                    StrictMode.setThreadPolicy(it)
                }
                (this.argument as Runnable).run()
            }

            16 -> {
                val target = this.target as Callable<*>
                ((argument as FutureCompleter).future as TaskFuture).apply {
                    try {
                        // The call() result, or the Exception it throws, completes the TaskFuture
                        // held by the FutureCompleter.
                        complete(target.call())
                    } catch (e: Exception) {
                        completeExceptionally(e)
                    }
                }
            }

            17 -> {
                val target = this.target as PerfPrefsCache
                val context = argument as Context?
                if (target.sharedPreferences == null && context != null) {
                    // Preferences are opened at most once. A null context leaves the cache unset,
                    // so a later run can try again.
                    target.sharedPreferences = context.getSharedPreferences(
                        "FirebasePerfSharedPrefs",
                        Context.MODE_PRIVATE
                    )
                }
            }

            18 -> {
                val v = argument as StrictModeViolation
                val name = target as String
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $name", v)
                // The violation is logged and then rethrown, so this run ends with it.
                throw v
            }

            19 -> {
                val responsePairs = target as ArrayList<Pair<*, *>>
                val requests = argument as RequestBatch
                // All response callbacks are completed first, in list order, before any token
                // refresh is applied.
                for (pair in responsePairs) {
                    val first = pair.first as RequestCallback
                    val second = pair.second
                    first.onCompleted(second as Response)
                }
                for (callback in requests.callbacks as ArrayList<TokenRefreshCallback>) {
                    val accessToken = callback.accessToken
                    val refreshResult = callback.refreshResult
                    val permissionsCallSucceeded = callback.permissionsCallSucceeded
                    val permissions = callback.permissions
                    val declinedPermissions = callback.declinedPermissions
                    val expiredPermissions = callback.expiredPermissions
                    val tokenManager = callback.tokenManager
                    // refreshInProgress is read before the try, so the finally below clears it on
                    // every path, including each continue.
                    val refreshInProgress = tokenManager.refreshInProgress
                    val token = refreshResult.c as String?
                    val expiresAt = refreshResult.a_3
                    val dataAccessExpirationTime = refreshResult.d as Long?
                    val graphDomain = refreshResult.e as String?
                    // The refresh flag is cleared however the update ends
                    try {
                        val tokenProvider = TokenManager.provider
                        // The refresh is dropped when there is no current token, when the current
                        // token belongs to another user, or when the permissions call failed and
                        // the result carries neither a token nor a nonzero a_3.
                        if (tokenProvider.getManager().currentToken == null) continue
                        val currentUserId = tokenProvider.getManager().currentToken?.userId
                        if (currentUserId != accessToken.userId) continue
                        if (!permissionsCallSucceeded.get() && token == null && expiresAt == 0) continue
                        var expires = accessToken.expires
                        // A nonzero a_3 is taken as absolute epoch seconds. Otherwise a nonzero b
                        // counts seconds from now, so b = 3600 gives one hour ahead. With both at
                        // zero, the old expiry is kept.
                        if (refreshResult.a_3 != 0) {
                            expires = Date(refreshResult.a_3 * 1000L)
                        } else if (refreshResult.b != 0) {
                            val time = Date().time
                            expires = Date(refreshResult.b * 1000L + time)
                        }
                        // Each field falls back to the old token. Permission sets come from the
                        // new call only if it succeeded, and token, data access expiry and graph
                        // domain are replaced only when the result has them. Data access expiry is
                        // converted from seconds to milliseconds.
                        val refreshedToken = AuthToken(
                            token ?: accessToken.token,
                            accessToken.applicationId,
                            accessToken.userId,
                            if (permissionsCallSucceeded.get()) permissions else accessToken.permissions,
                            if (permissionsCallSucceeded.get()) declinedPermissions else accessToken.declinedPermissions,
                            if (!permissionsCallSucceeded.get()) accessToken.expiredPermissions else expiredPermissions,
                            accessToken.source,
                            expires,
                            Date(),
                            if (dataAccessExpirationTime != null) Date(dataAccessExpirationTime * 1000L) else accessToken.dataAccessExpirationTime,
                            graphDomain ?: accessToken.graphDomain
                        )
                        tokenProvider.getManager().setCurrentToken(refreshedToken, true)
                    } finally {
                        refreshInProgress.set(false)
                    }
                }
            }
            20 -> {
                notifyListeners()
            }
            21 -> {
                val callback = target as ContextCallback
                val rateLimitInfo = argument as RateLimitInfo
                // The callback's context and the rate-limit info are passed to n2_2.k. A warning
                // naming Crashes is then logged under the IBG-CR tag.
                n2_2.k(callback.context as Context, rateLimitInfo)
                d_2.f("IBG-CR", String.format("You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits", "Crashes"))
            }
            22 -> {
                handleAccessTokenEvent()
            }
            23 -> {
                val accessTokenAppId = target as AccessTokenAppIdPair
                val eventsState = argument as SessionEventsState
                // Persisting is skipped while EventQueue is flagged as crashing, and any throwable
                // is routed to FensaTixHandler instead of escaping.
                if (!FensaTixHandler.isObjectCrashing(EventQueue::class.java)) {
                    try {
                        EventStore.persistEvents(accessTokenAppId, eventsState)
                    } catch (t: Throwable) {
                        FensaTixHandler.handleThrowable(EventQueue::class.java, t)
                    }
                }
            }
            24 -> {
                val context = target as Context
                val eventsLogger = argument as EventsLoggerImpl
                val output = Bundle()
                // kits and outputParameters are parallel arrays: index i pairs a class name with
                // its bundle key and with bit i of the mask.
                val kits = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val outputParameters = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                var bitmask = 0
                for (i in 0 until 11) {
                    val kit = kits[i]
                    val outputParam = outputParameters[i]
                    try {
                        Class.forName(kit)
                        output.putInt(outputParam, 1)
                        // Each class that loads sets its key to 1 and sets bit i, so only the
                        // first and third classes present gives 1 or 4 = 5. Missing classes are
                        // skipped silently.
                        bitmask = bitmask or (1 shl i)
                    } catch (e: ClassNotFoundException) {
                    }
                }
                val prefs = context.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    Context.MODE_PRIVATE
                )
                if (prefs.getInt(
                        "kitsBitmask",
                        0
                    ) != bitmask
                ) {  // Check if shared preferences contain the same kit bitmask as the current kit values, send event if not
                    // The new mask is stored before logging, so the event fires once per change.
                    // When no kits are found, the mask 0 matches the default and nothing is
                    // logged.
                    prefs.edit().putInt("kitsBitmask", bitmask).apply()
                    eventsLogger.logEventImplicitly(output, "fb_sdk_initialize")
                }
            }
            25 -> {
                val settings = target as BooleanSettings
                val key = argument as String
                settings.set(key, false)
            }
            26 -> {
                invokeCallback()
            }
            27 -> {
                val activity = target as Activity
                val intent = argument as Intent
                activity.startActivity(intent)
            }
            28 -> {
                val view = target as View
                val inputTracker = argument as InputTracker
                if (!FensaTixHandler.isObjectCrashing(InputTracker::class.java)) {
                    try {
                        // Only EditText views are attached to the input tracker, and other views
                        // are ignored. Failures go to FensaTixHandler, and nothing runs while
                        // InputTracker is flagged as crashing.
                        if (view is EditText) {
                            inputTracker.attach(view)
                        }
                    } catch (t: Throwable) {
                        FensaTixHandler.handleThrowable(InputTracker::class.java, t)
                    }
                }
            }
            else -> {
                // The builder is built into a TraceMetric and passed to appStartTrace.c with the
                // FOREGROUND_BACKGROUND state.
                val appStartTrace = target as AppStartTrace
                val traceMetric = (argument as TraceMetricBuilder).build() as TraceMetric
                val state = ApplicationProcessState.FOREGROUND_BACKGROUND
                appStartTrace.c.log(traceMetric, state)
            }
        }
    }

    /**
     * Runs for taskType 26 with the pair built by notifyListeners, where first is the new state
     * and second the state before it. A null new state does nothing.
     */
    private fun invokeCallback() {
        val transition = target as TaggedPair
        val listener = argument as AppStateListener
        val newState = transition.first as AppState?
        if (newState != null) {
            if (newState is ActiveState) {
                // Double-checked lookup: the weak reference in m2_2.k is read without a lock, then
                // read again under the AppFlowLocator class lock before a new AppFlowStartHandler
                // is built.
                var handler: Any? = m2_2.k?.get()
                if (handler == null) {
                    synchronized(AppFlowLocator::class.java) {
                        handler = m2_2.k?.get()
                        if (handler == null) {
                            val eventsHandler = m2_2.b()
                            val startHandler =
                                if (eventsHandler != null) {
                                    val config = m2_2.a()
                                    if (config != null) AppFlowStartHandler(eventsHandler, config, 0) else null
                                } else {
                                    null
                                }
                            // A handler is cached only when both m2_2.b() and m2_2.a() return
                            // non-null. Otherwise handler stays null, nothing is invoked, and the
                            // next active transition tries again.
                            if (startHandler != null) {
                                m2_2.k = WeakReference(startHandler)
                            }
                            handler = startHandler
                        }
                    }
                }
                (handler as AppFlowStateHandler?)?.invoke(Unit)
            } else if (newState is InactiveState) {
                // Inactive transitions reach the provided handler only when the previous state is
                // null or active, so an inactive state following an inactive state is dropped.
                val previousState = transition.second as AppState?
                if (previousState == null || previousState is ActiveState) {
                    (listener.stateHandlerProvider.provide() as AppFlowStateHandler?)
                        ?.invoke(kotlin.Pair(newState, previousState))
                }
            }
        }
    }

    /**
     * The check throws IllegalStateException once the delegate is no longer EMPTY. Under the
     * provider's lock, the pending handler is taken and cleared and the delegate is set. The
     * handler is then called with the data outside the lock.
     */
    private fun provideOnce() {
        val provider = target as SingleAssignProvider<Any?>
        val data = argument as ValueProvider<Any?>
        var listener: ProviderHandler<Any?>? = null
        check(provider.delegate === SingleAssignProvider.EMPTY) { "provide() can be called only once." }
        synchronized(provider) {
            listener = provider.handler
            provider.handler = null
            provider.delegate = data
        }
        listener!!.handle(data)
    }

    /**
     * Before values exist, providers wait in pendingProviders. After that, each provider is
     * resolved with get() at once and its value added. The lock on the set keeps the null check
     * and the add together.
     */
    private fun dispatchToListOrQueue() {
        val lazySet = target as LazyProviderSet<Any?>
        val data = argument as ValueProvider<Any?>
        synchronized(lazySet) {
            if (lazySet.values == null) {
                // Values are not resolved yet, keep the provider for later
                lazySet.pendingProviders.add(data)
            } else {
                lazySet.values.add(data.get())
            }
        }
    }

    /**
     * Each listener gets a taskType 26 task on its own executor, carrying the new state and the
     * dispatcher's last state. The last state is updated only after the loop, so all listeners see
     * the same previous state.
     */
    private fun notifyListeners() {
        val dispatcher = target as AppStateDispatcher
        val newState = argument as AppState

        synchronized(dispatcher.listeners as Set<*>) {
            for (listener in dispatcher.listeners as Set<AppStateListener>) {
                val transition = TaggedPair(newState, 20, dispatcher.getLastState(), false)
                val notifyRunnable =
                    NorlaVoDispatchRunnable(
                        26,
                        transition,
                        listener
                    )
                listener.executor.execute(notifyRunnable)
            }
        }

        dispatcher.setLastState(newState)
    }

    private fun updateTraceFeatures() {
        val tracesManager = target as SdkTracesManager
        val traceId = argument as String
        // Under the manager's lock, the key selects which trace names to delete. An unknown key
        // yields an empty array, which takeIf turns into null, so nothing is deleted.
        synchronized(tracesManager.lock) {
            val traces =
                when (traceId) {
                    "record_sdk_launch_trace" -> SdkTraceNames.launchTraces
                    "record_sdk_feature_trace" -> SdkTraceNames.featureTraces
                    else -> arrayOf<String>()
                }.takeIf { it.isNotEmpty() }
            traces?.let { tracesManager.cacheManager.deleteTraces(it) }
        }
    }

    private fun applyTraceList() {
        val tracesManager = target as SdkTracesManager
        val configurations = argument as ArrayList<Any?>?
        synchronized(tracesManager.lock) {
            // A null configuration list is a no-op. Otherwise the list is inserted under the same
            // lock used for deletions.
            configurations?.let {
                tracesManager.cacheManager.insertTraces(it)
            }
        }
    }

    /**
     * Adds the event to its access token's state, then either flushes at once or schedules a
     * flush, all skipped while EventQueue is flagged as crashing.
     */
    private fun handleAccessTokenEvent() {
        val accessTokenAppId = target as AccessTokenAppIdPair
        val appEvent = argument as AppEvent
        if (FensaTixHandler.isObjectCrashing(EventQueue::class.java)) {
            return
        }
        try {
            val eventCollection = EventQueue.eventCollection
            synchronized(eventCollection) {
                // An access token with no events state drops the event without error.
                eventCollection.getEventsState(accessTokenAppId)?.addEvent(appEvent)
            }
            // Past 100 events (for example, on the 101st) a flush runs immediately, unless
            // flushing is explicit-only. Otherwise a flush 15 seconds out is scheduled only when
            // scheduledFlush is null, so repeated events do not stack timers.
            if (FlushSettings.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY && EventQueue.eventCollection.getEventCount() > 100) {
                EventQueue.flush(FlushReason.EVENT_THRESHOLD)
            } else if (EventQueue.scheduledFlush == null) {
                EventQueue.scheduledFlush = EventQueue.executor.schedule(
                    EventQueue.flushRunnable,
                    15L,
                    TimeUnit.SECONDS
                )
            }
        } catch (t: Throwable) {
            FensaTixHandler.handleThrowable(EventQueue::class.java, t)
        }
    }

}
