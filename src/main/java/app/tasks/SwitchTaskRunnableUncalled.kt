// Roles of the merged class SwitchTaskRunnable (see SwitchTaskRunnable.kt) that nothing in this
// program calls: the run() branches of every task id but 19, 24, 25 and 26 (the ids that the
// feature-request presenter, the SDK task runner, the screenshot copy listener and the chats screen
// build), the helpers only those branches use, and the constructor of task 21, which nothing calls.
// Also the feature-request form's toast, task 18, which the form does build: it needs the kit's own
// snackbar (j_2, its queue m_2 and record l_2; m_2 stands as another role, the notification history's
// date grouping), which exist nowhere. They can't be written so that it shows: no file shows j_2's
// view (its message and action views, duration d, its callback d), and the branch hands the toast to
// the queue only when a current and a next record are both already there, which nothing else ever
// fills, so a queue written from these callers would never show the first toast. The classes
// these branches use exist nowhere here, so these lines are kept as they were and the build never
// compiles this file (the pom excludes *Uncalled.*).
import app.reporting.NonFatalReporter
import app.availability.AvailabilityCheck
import app.availability.AvailabilityChecker
import app.availability.AvailabilityMonitor
import android.app.Activity
import android.content.ContentValues
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.apm.WebViewTracesCleanup
import webview.trace.WebViewTraceConfig
import app.apm.di.ServiceLocator
import app.apm.experiments.ExperimentsStore
import app.apm.listeners.WebViewTraceListeners
import app.apm.logging.ApmLogger
import app.apm.session.SessionMetaDataStore
import app.apm.webview.WebViewTrace
import app.apm.webview.WebViewTraceListener
import app.appevents.ActivityViews
import app.clicktracking.ClickListenerAttacher
import app.clicktracking.ClickableViewScanner
import app.clicktracking.ViewTreeScanner
import app.core.JobExecutor
import app.core.ScreenGate
import app.core.ScreenQueue
import app.core.ScreenScheduler
import app.crash.FatalHangsSyncer
import app.database.DatabaseManager
import app.database.UserIdStore
import app.errors.SilentUploadException
import app.featurelist.FeatureListFragment
import app.featurelist.FeatureListPresenter
import app.logging.SdkLogger
import app.privacy.SensitiveViews
import app.records.SurveyRecord
import app.refresh.PeriodicRefresher
import app.safety.FensaTix
import app.sheet.SheetSettleTask
import app.state.ForegroundState
import app.surveys.cache.SurveysDbHelper
import app.surveys.models.Survey
import app.textfield.ClearIconDelegate
import app.textfield.DropdownIconDelegate
import app.video.RecordingController
import app.views.HideViewTask
import app.work.GuardedTask
import com.selritec.ui.fragments.GenericCallbacks
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.instabug.bug.BugReporting
import com.instabug.library.ui.onboarding.WelcomeMessage
import com.soldebex.pdf.controls.n2_2
import app.academia.models.ApmConfigHandler
import app.storage.StorageUtils

    /**
     * Deletes every apm_experiment row, then resets experiments_total_count in every session row.
     * A failed delete is logged and reported but does not stop the reset. The reset runs under the
     * session metadata lock and is skipped when no database manager is available.
     */
    private fun clearApmExperiments() {
        val apmConfigHandler = payload as ApmConfigHandler
        val experimentsStore = apmConfigHandler.experimentsStore as ExperimentsStore
        try {
            (experimentsStore.databaseManager as DatabaseManager).openDatabase()
                .delete("apm_experiment", null, null)
        } catch (e: Exception) {
            (experimentsStore.logger as ApmLogger).error("DB execution a sql failed", e)
            NonFatalReporter.report(0, "DB execution a sql failed", e)
        }
        val sessionMetaData = apmConfigHandler.sessionMetaData as SessionMetaDataStore
        val databaseManager = ServiceLocator.databaseManager()
        if (databaseManager != null) {
            synchronized(sessionMetaData.lock) {
                val database = databaseManager.openDatabase()
                val values = ContentValues()
                values.put("experiments_total_count", 0)
                database.update("apm_session_meta_data", values, null, null)
            }
        }
    }
    private fun insertSurvey() {
        val survey = payload as Survey
        // Locking on the helper class makes inserts run one at a time for every caller that uses
        // the same lock. A failed insert is logged and not rethrown.
        synchronized(SurveysDbHelper::class.java) {
            val databaseManager = DatabaseManager.getInstance()
            val database = databaseManager.openDatabase()
            try {
                SurveysDbHelper.insert(
                    database,
                    survey
                )
            } catch (e: Exception) {
                SdkLogger.error(
                    "survey insertion failed due to " + e.message,
                    "IBG-Surveys",
                    e
                )
            }
        }
    }

    /**
     * surveyRecord and q are not used. This constructor always builds task 21, so run() hands the
     * database object to JobExecutor under the bugs uploader job name.
     */
    constructor(surveyRecord: SurveyRecord, database: com.instabug.library.datahub.d_2, q: GenericCallbacks)
    {
        taskId = 21
        payload = database
    }

            0 -> {
                (payload as ScheduledWork).execute()
            }

            1 -> {
                val userIdStore = payload as UserIdStore?
                if (AppIdentity.userId != null) {
                    val identifiedUserId = AppIdentity.userId

                    com.instabug.library.settings.a.o()
                    StorageUtils.store(
                        com.instabug.library.settings.a.t(),
                        identifiedUserId
                    )
                    // Both the stored value and the saved value are read from AppIdentity.userId.
                    // A null store throws here once a user id is set.
                    userIdStore!!.save(AppIdentity.userId)
                }
            }

            2 -> {
                val fatalHangsSyncer = payload as FatalHangsSyncer
                com.bumptech.glide.d_2.o("IBG-CR", "Starting Fatal hangs sync")
                fatalHangsSyncer.sync()
            }

            3 -> {
                (payload as HideViewTask).view.visibility =
                    View.GONE
            }

            4 -> {
                val scanner = payload as ClickableViewScanner?
                if (FensaTix.isCrashing(ClickableViewScanner::class.java)) return
                try {
                    val activityReference = scanner!!.activityReference
                    try {
                        val rootView = ActivityViews.rootViewOf(activityReference.get() as Activity?)
                        val activity = activityReference.get() as Activity?
                        if (rootView != null && activity != null) {
                            for (clickableView in ViewTreeScanner.clickableViews(rootView) as ArrayList<View>) {
                                // Sensitive views are skipped before their text is read.
                                if (SensitiveViews.isSensitive(clickableView)) {
                                    continue
                                }
                                val viewText = ViewTreeScanner.textOf(clickableView)
                                // Listeners go only on views whose text is 1 to 300 characters
                                // long. Empty or longer text is skipped.
                                if (viewText.length > 0 && viewText.length <= 300) {
                                    ClickListenerAttacher.attach(clickableView, rootView, activity.localClassName)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // a failed scan is skipped silently
                    }
                } catch (th: Throwable) {
                    FensaTix.handleThrowable(ClickableViewScanner::class.java, th)
                }
            }

            5 -> {
                AvailabilityMonitor.refresh(payload as AvailabilityMonitor)
            }

            6 -> {
                val availabilityCheck: AvailabilityCheck = (payload as AvailabilityCheck)
                val isAvailable = AvailabilityChecker.isAvailable(availabilityCheck.target)
                availabilityCheck.callback.onResult(isAvailable)
            }

            7 -> {
                val task = payload as com.instabug.bug.m_2?
                if (CoreRuntime.appContext() != null) {
                    try {
                        task!!.run()
                    } catch (e: OutOfMemoryError) {
                        com.bumptech.glide.d_2.h("IBG-Core", "low memory, can't run task", e)
                    }
                }
            }

            8 -> {
                val task = payload as com.instabug.bug.c_2?
                try {
                    // Unlike task 7, this runs without checking for an app context.
                    task!!.run()
                } catch (e: OutOfMemoryError) {
                    com.bumptech.glide.d_2.h(
                        "IBG-Core",
                        "low memory, can't run main thread task", e
                    )
                }
            }

            9 -> {
                if (CoreRuntime.appContext() != null) {
                    val task = payload as GuardedTask?
                    try {
                        // Every Throwable is caught here, so nothing propagates. OutOfMemoryError
                        // gets one extra call.
                        task!!.run()
                    } catch (th2: Throwable) {
                        n2_2.g(th2)
                        if (th2 is OutOfMemoryError) {
                            n2_2.q(th2)
                        }
                    }
                }
            }

            10 -> {
                val settleTask = payload as SheetSettleTask
                // isPosted is cleared first. While the drag helper still reports settling,
                // settleTo is called again with the same target state.
                settleTask.isPosted = false
                val behavior = settleTask.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleTask.settleTo(settleTask.targetState)
                } else if (behavior.h == 2) {
                    behavior.x(settleTask.targetState)
                }
            }

            11 -> {
                val listView = (payload as FeatureListPresenter).view
                if (listView != null) {
                    val refreshLayout: SwipeRefreshLayout? = (listView as FeatureListFragment).swipeRefreshLayout
                    if (refreshLayout != null) {
                        refreshLayout.isRefreshing = true
                    }
                }
            }

            12 -> {
                (payload as ClearIconDelegate).animateIcon(true)
            }

            13 -> {
                val dropdownDelegate = (payload as DropdownIconDelegate)
                // The icon state and the popupShowing flag both follow whether the popup is
                // actually showing.
                val  userOpenDropDown = dropdownDelegate.autoCompleteView.isPopupShowing
                dropdownDelegate.setIconChecked(userOpenDropDown)
                dropdownDelegate.popupShowing = userOpenDropDown
            }

            14 -> {
                (payload as TextInputLayout).e.requestLayout()

            }

            15 -> {
                val refresher = payload as PeriodicRefresher
                // pendingTask is cleared before refresh runs, so no pending run is recorded while
                // it executes.
                refresher.pendingTask = null
                refresher.refresh()
            }

            16 -> {
                val registry = (payload as WebViewTraceListener).registry
                val enabled = (registry.configProvider as WebViewTraceConfig).isEnabled()
                val traces = registry.traces as HashMap<Any?, Any?>
                // With tracing disabled, all in-memory traces are dropped.
                if (!enabled) {
                    traces.clear()
                }
                if (enabled) {
                    // no entry is ever selected here, so nothing gets removed
                    val expiredEntries = ArrayList<Map.Entry<Any?, Any?>>()
                    for (entry in traces.entries) {
                        entry.value as WebViewTrace
                    }
                    val expiredIds = expiredEntries.map { (it.key as Number).toLong() }
                    for (id in expiredIds) {
                        traces[id] as WebViewTrace?
                        traces.remove(id)
                    }
                }
            }

            17 -> {
                val cleanup = payload as WebViewTracesCleanup
                // Runs only while web view tracing is disabled. It removes every stored trace,
                // resets both counters and unregisters the listeners. Listeners are unregistered
                // even when there is no trace cache.
                if (!(cleanup.configProvider as WebViewTraceConfig).isEnabled()) {
                    val traceCache = ServiceLocator.webViewTraceCache()
                    if (traceCache != null) {
                        val database = traceCache.dao.databaseManager.openDatabase()
                        val result = runCatching { database.delete("apm_web_view_trace", null, null) }
                        val error = result.exceptionOrNull()
                        // A failed delete is logged and reported, and the counters are reset
                        // anyway.
                        if (error != null) {
                            ApmLogger.logError("APM WebViewTraces Database error", error)
                            NonFatalReporter.report(0, "APM WebViewTraces Database error", error)
                        }
                        val sessionMetaData = traceCache.sessionMetaData
                        val columns = arrayOf<String?>("web_view_traces_total_count", "web_view_traces_dropped_count")
                        val databaseManager = ServiceLocator.databaseManager()
                        if (databaseManager != null) {
                            synchronized(sessionMetaData.lock) {
                                try {
                                    val metaDataDatabase = databaseManager.openDatabase()
                                    val values = ContentValues()
                                    for (column in columns) {
                                        if (column != null) {
                                            values.put(column, 0)
                                        }
                                    }
                                    metaDataDatabase.update("apm_session_meta_data", values, null, null)
                                } catch (e: Exception) {
                                    sessionMetaData.reportError(e)
                                } catch (e: OutOfMemoryError) {
                                    sessionMetaData.reportError(e)
                                }
                            }
                        }
                    }
                    for (listener in cleanup.listeners) {
                        WebViewTraceListeners.registered.remove(listener as WebViewTraceListener)
                    }
                    cleanup.listeners.clear()
                }
            }

            20 -> {
                val state = payload as WelcomeMessage.State?
                try {
                    // BETA maps to 1, DISABLED to 2 and every other state to 0. A null state
                    // throws here and is caught by the handler below.
                    val stateValue: Int = when (state!!) {
                        WelcomeMessage.State.BETA -> 1
                        WelcomeMessage.State.DISABLED -> 2
                        else -> 0
                    }
                    val clazz = BugReporting::class.java
                    val method = clazz.getDeclaredMethod(
                        "setWelcomeMessageState",
                        Int::class.javaPrimitiveType
                    )
                    method.isAccessible = true
                    // The receiver is the Class object and the method is looked up by name. A
                    // missing or changed method lands in the catch block.
                    method.invoke(clazz, stateValue)
                    method.isAccessible = false
                } catch (e: Exception) {
                    androidx.privacysandbox.ads.adservices.java.internal.a.A(
                        e,
                        StringBuilder("something went wrong while calling by reflection class not found "),
                        "IBG-Core"
                    )
                }
            }

            21 -> {
                val job = payload as com.instabug.library.datahub.d_2?
                try {
                    JobExecutor.execute("InstabugBugsUploaderJob", job)
                } catch (e: Exception) {
                    // SilentUploadException is swallowed without logging. Every other exception is
                    // logged.
                    if (e !is SilentUploadException)
                        com.bumptech.glide.d_2.h("IBG-BR", "Error occurred while uploading bugs", e)
                }
            }

            22 -> {
                with(payload as ScreenQueue) {
                    val isForegroundNotBusy = ForegroundState.isForegroundNotBusy()
                    val screenCaptures = this.screensList as ArrayList<*>
                    com.bumptech.glide.d_2.o(
                        "IBG-Core",
                        "screensList.size(): ${screenCaptures.size}"
                    )
                    com.bumptech.glide.d_2.o(
                        "IBG-Core",
                        "InstabugCore.foregroundNotBusy(): $isForegroundNotBusy"
                    )
                    // Starts at most one queued screen per run, taking the head of the list. It
                    // does so only when the list is not empty, the app is in the foreground and
                    // not busy, and the gate is open.
                    if (screenCaptures.isNotEmpty() && isForegroundNotBusy && ScreenGate.isOpen()) {
                        // Records the class name of the runnable that is about to be removed and
                        // executed.
                        this.currentScreen = (screenCaptures[0] as Runnable).javaClass.name
                        CoreRuntime.execute(screenCaptures.removeAt(0) as Runnable)
                    }
                }
            }

            23 -> {
                with(payload as ScreenScheduler) {
                    this.process()
                }
            }

            27 -> {
                clearApmExperiments()
            }

            28 -> {
                insertSurvey()
            }

            else -> {
                val errorNotifier = (payload as RecordingErrorNotifier)
                // Cancels the recording before telling the user it failed.
                RecordingController.getInstance().cancel()

                Toast.makeText(
                    errorNotifier.context,
                    com.instabug.library.R.string.instabug_str_recording_video_error,
                    Toast.LENGTH_SHORT
                ).show()
            }

import app.tasks2.AppIdentity
import app.dialogs.FeatureRequestFormFragment
import app.dialogs.FeatureRequestFormPresenter
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Handler
import android.widget.RelativeLayout
import android.widget.TextView
import app.dispatch2.BackgroundTask
import app.compat.ContextResources
import app.locale.LocaleUtils
import app.threading.CoreRuntime
import app.touch.TouchListenerDispatcher
import app.video.RecordingErrorNotifier
import com.instabug.featuresrequest.ui.custom.j_2
import com.instabug.featuresrequest.ui.custom.l_2
import com.instabug.featuresrequest.ui.custom.m_2
import com.instabug.library.InstabugCustomTextPlaceHolder.Key
import com.soldebex.pdf.controls.r2_2

    private fun showFeatureRequestToast() {
        val featureRequestFormFragment = payload as FeatureRequestFormFragment

        if (featureRequestFormFragment.context == null) {
            return
        }
        // define the content of the new toast view
        var toastMessage =
            r2_2.k(
                Key.FEATURES_REQUEST_ADD_FEATURE_TOAST,
                featureRequestFormFragment.localizedString(R.string.feature_requests_new_toast_message)
            )
        val layout: RelativeLayout = featureRequestFormFragment.formLayout
        // Falls back to the bundled string when there is no custom placeholder text.
        if (toastMessage == null) {
            toastMessage = featureRequestFormFragment.localizedString(R.string.feature_requests_new_toast_message)
        }
        val monitor = j_2(layout)

        val messageView = monitor.c.messageView
        if (messageView != null) {
            messageView.text = toastMessage
        }
        val actionView = monitor.c.actionView
        if (actionView != null) {
            actionView.setTextColor(Color.WHITE)
        }
        // the close icon goes on the leading side of the message
        if (LocaleUtils.isRtl(featureRequestFormFragment.context)) {
            val textView = monitor.c.messageView
            // A missing drawable throws here, so the toast is never shown.
            val closeIcon = ContextResources.getDrawable(monitor.b, R.drawable.ibg_core_ic_close)
                ?: throw IllegalArgumentException("resource_id is not a valid drawable!")
            // Scales 24 dp to pixels: at 480 dpi, 480 / 160 * 24 = 72 px.
            val drawable = monitor.a(
                closeIcon,
                (monitor.b.resources.displayMetrics.densityDpi / 160.0f * 24.0f).toInt()
            )
            if (textView != null) {
                val drawables = textView.compoundDrawables
                // setCompoundDrawables takes absolute positions (left, top, right, bottom). In
                // right-to-left layout the icon goes in the left slot, where that text ends, and
                // the other three slots keep their drawables.
                textView.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3])
            }
        } else {
            val textView = monitor.c.messageView
            val closeIcon = ContextResources.getDrawable(monitor.b, R.drawable.ibg_core_ic_close)
                ?: throw IllegalArgumentException("resource_id is not a valid drawable!")
            val drawable = monitor.a(
                closeIcon,
                (monitor.b.resources.displayMetrics.densityDpi / 160.0f * 24.0f).toInt()
            )
            if (textView != null) {
                val drawables = textView.compoundDrawables
                // In left-to-right layout the icon goes in the right slot, where the text ends.
                textView.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3])
            }
        }
        monitor.c.d =  3000
        monitor.c.setBackgroundColor(featureRequestFormFragment.getResources().getColor(R.color.ib_fr_new_feature_toast_bg))
        // The white text, the queue hand-off and the touch listener are all applied only when the
        // snackbar_text view is found.
        val text = monitor.c.findViewById<TextView>(R.id.snackbar_text)
        if (text != null) {
            text.setTextColor(Color.WHITE)
            val manager = m_2.a()
            val callback = monitor.d
            // hand the toast over to the snackbar queue
            synchronized(manager.c) {
                val current = manager.e as l_2?
                val next = manager.f as l_2?
                if (current != null && next != null) {
                    if (manager.h(callback)) {
                        (manager.d as Handler).removeCallbacksAndMessages(current)
                        manager.g(current)
                    } else {
                        val queued = manager.f as l_2?
                        val record =
                            if (queued == null || queued.a.get() !== callback) l_2(callback) else next
                        manager.e = current
                        manager.f = record
                        if (!m_2.d(current, 4)) {
                            manager.e = null
                            manager.f()
                        }
                    }
                }
            }
            monitor.c.setOnTouchListener(TouchListenerDispatcher(monitor, 2))
        }
    }

            18 -> {
                showFeatureRequestToast()
            }

import com.instabug.featuresrequest.R
