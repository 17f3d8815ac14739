// Holds, verbatim, the roles of MultiCallbackDispatcher that nothing in the app constructs or calls:
// copies of library internals (the Facebook SDK's instrument and feature callbacks, Firebase In-App
// Messaging's headless callbacks, Firebase component registrars, the feedback kit's core callbacks)
// whose classes exist nowhere in the tree. The followers pager's transformer (kind 0) stays in
// MultiCallbackDispatcher.kt; the build never compiles *Uncalled.* files.

import adapters.DateAdapters
import android.content.Context
import android.util.Log
import androidx.work.y_2
import analytics.params.AnnouncementCache
import autolog.AutoLogManager
import checks.NullChecks
import com.bumptech.glide.d_2
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar
import com.instabug.library.model.session.SessionLocalEntity
import com.soldebex.pdf.controls.Y1_2
import com.soldebex.pdf.controls.u2_2
import com.soldebex.pdf.controls.v2_2
import com.soldebex.pdf.controls.w2_2
import app.crash.CrashReportHandler
import fensatix.CrashGuard
import errors.ErrorReport
import events.EventListener
import events.EventPayload
import events.ListenerNotifier
import app.exceptions.AppException
import factories.ComponentFactory
import failures.ErrorHandler
import features.DataRestrictions
import features.FeatureCallback
import features.FeatureChecker
import features.ReportFileFilter
import functions.ActionCallback
import functions.ValueConsumer
import functions.ValueMapper
import app.tasks2.AppIdentity
import instruments.ReportCallback
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.collections.t
import listeners.TextListener
import messages.Announcement
import app.data.MigrationStepV15Core
import app.data.MigrationStepV18Core
import app.academia.models.ApmConfigHandler
import monitoring.MonitorManager
import monitoring.PeriodicChecker
import monitoring.ReportComparator
import network.TokenProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import paging.PageCallback
import registry.RegistryEntry
import results.TaskResult
import sdk.RequestBatch
import sdk.RequestBatchTask
import sdk.SdkSettings
import sdk.SdkState
import streams.ObservableSource
import threading.ThrowingRunnable
import util.Formatter
import wrappers.Wrapper

class MultiCallbackDispatcher(val kind: Int) : PageCallback,
    SuccessContinuation<Any?, Any?>,
    FeatureCallback,
    ComponentFactory,
    DateAdapters,
    TextListener,
    ListenerNotifier,
    OnSuccessListener<Any?>,
    ThrowingRunnable,
    ObservableSource,
    TokenProvider,
    ErrorHandler,
    RegistryEntry,
    ValueConsumer,
    ActionCallback,
    ValueMapper {

    /**
     * The Context is not used; this constructor always produces kind 18.
     */
    constructor(context: Context) : this(18)

    /**
     * Kinds 12 to 15 pick a specific event; every other kind, including 18, calls onReset. The
     * flag is ignored.
     */
    override fun notifyListener(target: EventListener, payload: EventPayload, flag: Boolean) {
        when (kind) {
            12 -> target.onAdded(payload)
            13 -> target.onChanged(payload)
            14 -> target.onRemoved(payload)
            15 -> target.onCleared()
            else -> target.onReset()
        }
    }

    override fun accept(o: Any?) {
        // The Throwable is cast but not logged; only a fixed message is written.
        val error = o as Throwable
        // Kind 24 reports the impression store, and every other kind reports the rate limiter.
        if (kind == 24) {
            Log.e("FIAM.Headless", "Impression store write failure")
        } else {
            Log.e("FIAM.Headless", "Rate limiter client write failure")
        }
    }

    override fun apply(o: Any?): Any {
        return when (kind) {
            20 -> {
                // A null entity is handed on wrapped in an AppException instead of being
                // dereferenced.
                val entity = o as SessionLocalEntity?
                if (entity != null) {
                    io.reactivexport.internal.operators.completable.b_2(Y1_2(entity, 5), 0)
                } else {
                    io.reactivexport.internal.operators.completable.b_2(
                        AppException("sessionLocalEntity can't be null!"),
                        1
                    )
                }
            }
            28 -> (o as Wrapper).unwrap()
            else -> {
                val list = o as List<*>?
                NullChecks.requireNonNull(list, "source is null")
                io.reactivex.internal.operators.observable.i_2(list, 2)
            }
        }
    }

    /**
     * Kind 2 toggles AutoLogManager, 7 runs enableFensaTix, and 8 uploads error reports. Any
     * other kind starts monitoring when flag is true.
     */
    override fun onCompleted(flag: Boolean) {
        when (kind) {
            2 -> {
                if (flag) {
                    // The class is touched only while CrashGuard has not blocked it, and
                    // throwables go to CrashGuard instead of escaping onCompleted.
                    if (!CrashGuard.isBlocked(AutoLogManager::class.java)) {
                        try {
                            AutoLogManager.enabled.set(true)
                        } catch (th: Throwable) {
                            CrashGuard.handleThrowable(AutoLogManager::class.java, th)
                        }
                    }
                } else {
                    if (!CrashGuard.isBlocked(AutoLogManager::class.java)) {
                        try {
                            AutoLogManager.enabled.set(false)
                        } catch (th2: Throwable) {
                            CrashGuard.handleThrowable(AutoLogManager::class.java, th2)
                        }
                    }
                }
            }
            7 -> {
                enableFensaTix(flag)
            }
            8 -> {
                if (flag && SdkState.isInitialized() && !DataRestrictions.isRestricted()) {
                    val reportDir = w2_2.l()
                    // A missing directory gives an empty array, so the loop runs zero times.
                    val files: Array<File> =
                        if (reportDir == null) arrayOf<File>() else reportDir.listFiles(ReportFileFilter(4))
                            ?: arrayOf<File>()
                    val reports = ArrayList<ErrorReport>()
                    for (file in files) {
                        val report = ErrorReport()
                        report.filename = file.name
                        val reportJson = w2_2.s(file.name)
                        if (reportJson != null) {
                            report.timestamp = reportJson.optLong("timestamp", 0L)
                            report.errorMessage = reportJson.optString("error_message", null)
                        }
                        // Reports without error_message are dropped, while a missing timestamp
                        // becomes 0 instead of excluding the report.
                        if (report.errorMessage != null && report.timestamp != null) {
                            reports.add(report)
                        }
                    }
                    // Sorting happens before truncation, so the comparator decides which reports
                    // survive the cap.
                    t.C(reports, ReportComparator(2))
                    val array = JSONArray()
                    var i = 0
                    // At most 1000 reports are sent; with 1500 valid files, the first 1000 after
                    // sorting go into the array.
                    while (i < reports.size && i < 1000) {
                        array.put(reports[i])
                        i++
                    }
                    // The callback receives the full report list, not only the entries placed in
                    // the array.
                    w2_2.t(
                        "error_reports",
                        array,
                        ReportCallback(reports, 1)
                    )
                }
            }
            else -> {
                if (flag) {
                    // The class lock together with getAndSet(true) makes startup run once. Later
                    // calls with flag true do nothing.
                    synchronized(MonitorManager::class.java) {
                        val monitorClass = MonitorManager::class.java
                        if (!CrashGuard.isBlocked(monitorClass)) {
                            try {
                                if (!MonitorManager.started.getAndSet(true)) {
                                    if (SdkState.isInitialized()) {
                                        // Pending work is skipped when the SDK is not initialized,
                                        // yet started stays true, so it is not retried here.
                                        MonitorManager.processPending()
                                    }
                                    val checkerClass = PeriodicChecker::class.java
                                    if (!CrashGuard.isBlocked(checkerClass)) {
                                        try {
                                            // Runs immediately, then 500 ms after each run ends,
                                            // since the delay is fixed rather than the rate.
                                            PeriodicChecker.executor.scheduleWithFixedDelay(
                                                PeriodicChecker.task,
                                                0L,
                                                500L,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (th3: Throwable) {
                                            // If handling the PeriodicChecker failure itself
                                            // throws, that throwable is reported under
                                            // MonitorManager.
                                            try {
                                                CrashGuard.handleThrowable(checkerClass, th3)
                                            } catch (th4: Throwable) {
                                                CrashGuard.handleThrowable(monitorClass, th4)
                                            }
                                        }
                                    }
                                }
                            } catch (th5: Throwable) {
                                CrashGuard.handleThrowable(monitorClass, th5)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Errors are ignored for every kind.
     */
    override fun onError(error: Exception) {}

    /**
     * Ignores kind. An empty pending list does nothing.
     */
    override fun handleText(text: String) {
        val pending = AnnouncementCache.getPending()
        if (pending.isNotEmpty()) {
            d_2.b(text, pending)
            val iterator = pending.iterator()
            while (iterator.hasNext()) {
                (iterator.next() as Announcement).deliver()
            }
            // Removal happens only after every announcement is delivered, so a throw from deliver
            // leaves them all cached.
            AnnouncementCache.remove(pending)
        }
    }

    /**
     * Kinds 3 to 5 pick a TransportRegistrar factory, and anything else uses
     * FirebaseDynamicLinkRegistrar.
     */
    override fun create(config: ApmConfigHandler): Any {
        return when (kind) {
            3 -> TransportRegistrar.c(config)
            4 -> TransportRegistrar.b(config)
            5 -> TransportRegistrar.a(config)
            else -> FirebaseDynamicLinkRegistrar.a(config)
        }
    }

    override fun onSuccess(o: Any?) {
        val str = o as String
        y_2.H("Starting InAppMessaging runtime with Installation ID $str")
    }

    override fun provide(): String {
        return Formatter.getInstance().token
    }

    /**
     * Kind 19 logs the user out, 25 reports impression store success, and the rest report rate
     * limiter success.
     */
    override fun run() {
        when (kind) {
            19 -> {
                AppIdentity.logout(true)
                d_2.f("IBG-Core", "logoutUser")
            }
            25 -> y_2.G("Impression store write success")
            else -> y_2.G("Rate limiter client write success")
        }
    }

    override fun then(o: Any?): Task<Any?> {
        // The cast only checks the type; the task always completes with null.
        o as TaskResult
        return Tasks.forResult(null)
    }

    /**
     * Installs the crash handler once, then, when FensaTix is enabled, queues stored reports
     * and enables CrashGuard.
     */
    private fun enableFensaTix(flag: Boolean) {
        if (flag) {
            synchronized(CrashReportHandler.lock) {
                if (SdkState.isInitialized()) {
                    MigrationStepV18Core.prepare()
                }
                // A repeat call keeps the existing handler instead of wrapping it a second time.
                if (CrashReportHandler.instance != null) {
                    Log.w("L2.a", "Already enabled!")
                } else {
                    // The current default handler is captured before replacement so the new one
                    // can hold it.
                    CrashReportHandler.instance = CrashReportHandler(Thread.getDefaultUncaughtExceptionHandler())
                    Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler.instance)
                }
            }
            if (FeatureChecker.isEnabled(FeatureManager.Feature.FensaTix)) {
                u2_2.a_3 = true
                if (SdkState.isInitialized() && !DataRestrictions.isRestricted()) {
                    val instrumentDir = w2_2.l()
                    // Both a missing directory and a null listFiles result give an empty array.
                    val files =
                        if (instrumentDir == null) arrayOf<File>() else instrumentDir.listFiles(ReportFileFilter(3))
                            ?: arrayOf<File>()
                    val requests = ArrayList<Any>()
                    for (file in files) {
                        val data = v2_2.o(file)
                        if (data.isValid()) {
                            val payload = JSONObject()
                            try {
                                payload.put("crash_shield", data.toString())
                                requests.add(
                                    MigrationStepV15Core.createRequest(
                                        null,
                                        String.format(
                                            "%s/instruments",
                                            SdkSettings.getApplicationId()
                                        ),
                                        payload,
                                        ReportCallback(data, 0)
                                    )
                                )
                            } catch (e: JSONException) {
                                // A report that cannot be serialized is skipped.
                            }
                        }
                    }
                    // No batch is sent when no file produced a request.
                    if (requests.isNotEmpty()) {
                        val batch = RequestBatch(requests)
                        DataRestrictions.prepareBatch(batch)
                        RequestBatchTask(batch).executeOnExecutor(SdkSettings.getExecutor())
                    }
                }
                // Set whenever FensaTix is enabled, even when initialization or data
                // restrictions skipped the upload.
                CrashGuard.enabled = true
            }
            FeatureChecker.isEnabled(FeatureManager.Feature.ThreadCheck)
        }
    }
