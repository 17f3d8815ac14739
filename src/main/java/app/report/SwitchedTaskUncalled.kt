// Roles of the merged class SwitchedTask (see SwitchedTask.kt) that nothing in this program calls:
// every kind but 10 (the popups' stored dates and session length, which PopupRegistry builds), that
// is the survey, bug-report, screen-recording, image-loading, viewer, toolbar and request callbacks,
// the interfaces they implement and their constructors. Nothing constructs SwitchedTask with these
// kinds (ReportBugOption, kind 16, is itself called by nothing), and the classes they use exist
// nowhere here, so these lines are kept as they were and the build never compiles this file (the
// pom excludes *Uncalled.*).

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Pair
import android.view.ViewGroup
import androidx.fragment.app.T_2
import attachments.AttachmentUploadCallbacks
import callbacks.RequestCallbacks
import capture.CaptureListener
import com.instabug.bug.internal.video.ScreenRecordingService
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.internal.video.ScreenRecordingServiceAction
import com.instabug.library.model.Attachment
import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment
import com.soldebex.pdf.controls.g2_2
import com.soldebex.pdf.controls.l2_2
import com.soldebex.pdf.controls.p2_2
import com.soldebex.pdf.utils.u0_2
import com.garralin.internal.model.Message
import com.garralin.internal.model.QScreen
import com.garralin.internal.model.Question
import common.PairTask
import core.CoreBridge
import diagnostics.DebugLog
import dispatch.SurveyTask
import disposables.CancelHandle
import errors.ErrorLog
import fatalhangs.FatalHang
import functions.ValueConsumer
import functions.ValueMapper
import loaders.LoadRequest
import loading.DataLoadGenerator
import loading.ScheduleReason
import observers.SingleResultObserver
import recording.RecordingStopListener
import reporting.ReportState
import runners.BitmapRunnable
import runners.IndexedRunnable
import screens.ScreenTask
import screenshots.ScreenshotCallback
import toolbar.ToolbarStore
import survey.ProgressTask
import survey.SurveyViewCallbacks
import tasks.IoTaskListener
import threading.SurveyExecutor
import toolbars.ToolbarPresets
import toolbarui.ToolbarItem
import video.RecorderTask
import viewer.ViewerOwner
import viewer.ViewerStateObserver
import viewer.ViewerView
import viewer.ViewerViewModel
import workers.Workers
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor
) : RequestCallbacks<Any?, Any?>,
    SurveyViewCallbacks,
    com.bumptech.glide.load.data.d_2<Any?>,
    CaptureListener,
    RecordingStopListener,
    IoTaskListener,
    ValueConsumer<Any?>,
    ValueMapper<Any?, Any?>,
    SingleResultObserver<Any?>,
    com.instabug.library.core.plugin.b_2,
    retrofit2.e<Any?, Any?> {

    /**
     * The swapped flag is not used; this overload only takes the same values in another order.
     */
    constructor(secondary: Any?, kind: Int, primary: Any?, swapped: Boolean) :
        this(kind, primary, secondary)

    /**
     * Kind 2. Adding the subscription to the view model's disposables ties its release to the view
     * model. The three states are observed with the owner's lifecycle.
     */
    constructor(group: ViewGroup, owner: ViewerOwner, viewModel: ViewerViewModel) :
        this(2, ViewerView(group, viewModel.commands, viewModel.events), viewModel) {
        val disposable = viewModel.events.b(CoreBridge(this, 4))
        viewModel.disposables.add(disposable)
        viewModel.primaryState.observe(owner, ViewerStateObserver(this, 0))
        viewModel.secondaryState.observe(owner, ViewerStateObserver(this, 1))
        viewModel.extraState.observe(owner, ViewerStateObserver(this, 2))
    }
    /**
     * Kind 14; primary starts as an empty map.
     */
    constructor(persistenceRepository: ToolbarStore) :
        this(14, HashMap<Any, Any>(), persistenceRepository)

    constructor(applicationContext: Context) :
        this(17, applicationContext, null)

    /**
     * Kind 4 gradient. barColorPosition needs at least as many entries as barColors or indexing
     * throws; extra positions are ignored.
     */
    constructor(barColors: ArrayList<Int>, barColorPosition: ArrayList<Float>) : this(
        4, IntArray(barColors.size), FloatArray(
            barColors.size
        )
    ) {
        for (i in barColors.indices) {
            (primary as IntArray)[i] = barColors[i]
            (secondary as FloatArray)[i] = barColorPosition[i]
        }
    }

    /**
     * Two colors at stops 0 and 1.
     */
    constructor(startColor: Int, endColor: Int) : this(
        4,
        intArrayOf(startColor, endColor),
        floatArrayOf(0f, 1f)
    )

    /**
     * Three colors at stops 0, 0.5 and 1.
     */
    constructor(startColor: Int, middleColor: Int, endColor: Int) : this(
        4,
        intArrayOf(startColor, middleColor, endColor),
        floatArrayOf(0f, .5f, 1f)
    )

    private fun releaseResources() {}

    private fun cancelPending() {}

    private fun onUploadError(e: IOException) {}

    private fun onRetryFailure(e: IOException) {}

    override fun onFailed(error: Any?) {
        // Kind 0 handles fatal hang uploads; every other kind reports termination attachment
        // uploads.
        when (kind) {
            0 -> {
                val throwable = error as Throwable
                p2_2.n((secondary as FatalHang).record.location)
                com.bumptech.glide.d_2.h(
                    "IBG-CR", "Something went wrong while uploading fatal hang attachments",
                    throwable
                )
            }
            else -> {
                // A null error still reaches the callback and is logged as "null".
                val throwable = error as Throwable?
                DebugLog.log("Uploading termination attachment failed with error " + throwable?.message)
                (primary as AttachmentUploadCallbacks).onFailed(throwable)
            }
        }
    }

    /**
     * Survey callbacks only queue work on the executor held in secondary, never run it inline.
     */
    override fun displayMessage(message: Message) {
        val task = SurveyTask(12, this, message)
        (secondary as SurveyExecutor).execute(task)
    }

    override fun displayQuestion(question: Question) {
        val task = SurveyTask(11, this, question)
        (secondary as SurveyExecutor).execute(task)
    }

    override fun onStart() {}

    override fun close() {
        val task = IndexedRunnable(this, 11)
        (secondary as SurveyExecutor).execute(task)
    }

    override fun accept(value: Any?) {
        val pair = value as Pair<*, *>
        (primary as ProgressDialog).dismiss()
        val fragment = secondary as PdfViewCtrlTabBaseFragment
        val host = fragment.y
        // Opens only when there is no host or the host is still attached. pair.first chooses a
        // file path over a URI string.
        if (host == null || host.isAttached) {
            if (pair.first as Boolean) {
                fragment.T0(File(pair.second as String))
            } else {
                fragment.V0(Uri.parse(pair.second as String))
            }
        }
        // These run whether or not the document was opened.
        com.soldebex.pdf.utils.f_2.b()
        com.soldebex.pdf.utils.v_2.l0(1)
    }

    override fun apply(value: Any?): Any? {
        val enabled = value as Boolean
        u0_2.V0()
        val controller = secondary as g2_2
        val customized = controller.u0
        val activity = primary as T_2
        val list: ArrayList<ToolbarItem>
        // Without customization only the default preset is shown. With builders and enabled set,
        // the builders are used. Otherwise, including when enabled is false, the ten named presets
        // are listed in fixed order.
        if (!customized) {
            list = ArrayList()
            list.add(ToolbarItem(ToolbarPresets.DEFAULT))
            controller.L1(activity, list)
        } else if (controller.f != null && enabled) {
            val builders = controller.f.u0
            list = ArrayList()
            for (builder in builders as List<com.soldebex.pdf.widget.toolbar.builder.a>) {
                var current = builder
                // Builders are adapted to the activity only when L0 is set.
                if (controller.f.L0) {
                    current = ToolbarStore.adapt(activity, current)
                }
                list.add(ToolbarItem(current))
            }
            controller.K1(list)
            controller.L1(activity, list)
        } else {
            list = ArrayList()
            val option = controller.P1()
            list.add(controller.H1(activity, "SoldeBex_View", option))
            list.add(controller.H1(activity, "SoldeBex_Annotate", option))
            list.add(controller.H1(activity, "SoldeBex_Draw", option))
            list.add(controller.H1(activity, "SoldeBex_Fill_and_Sign", option))
            list.add(controller.H1(activity, "SoldeBex_Prepare_Form", option))
            list.add(controller.H1(activity, "SoldeBex_Insert", option))
            list.add(controller.H1(activity, "SoldeBex_Measure", option))
            list.add(controller.H1(activity, "SoldeBex_Pens", option))
            list.add(controller.H1(activity, "SoldeBex_Redact", option))
            list.add(controller.H1(activity, "SoldeBex_Favorite", option))
            controller.K1(list)
            controller.L1(activity, list)
        }
        return list
    }

    override fun onCaptureFailed(error: Throwable) {
        ErrorLog.logWithCause(StringBuilder("initial screenshot capturing got error: "), error, "IBG-Core")
        (secondary as ScreenshotCallback).onFailure(error)
    }

    override fun setProgress(progress: Float) {
        val task = ProgressTask(this, progress)
        (secondary as SurveyExecutor).execute(task)
    }

    /**
     * Kind 0 skips the follow-up when no app context is available, so the hang is not marked
     * handled.
     */
    override fun onSucceeded(response: Any?) {
        val target = primary
        when (kind) {
            0 -> {
                com.bumptech.glide.d_2.f("IBG-CR", "Fatal hang attachments uploaded successfully")
                val context = CoreBridge.appContext()
                if (context != null) {
                    (target as FatalHangSync).handleAttachmentsUploaded(context, secondary as FatalHang)
                }
            }
            else -> {
                DebugLog.log("Uploading termination attachment succeeded")
                (target as AttachmentUploadCallbacks).onSucceeded(secondary as Attachment)
            }
        }
    }

    override fun d(e: Exception) {
        val generator = secondary as DataLoadGenerator
        val request = primary as LoadRequest
        val active = generator.activeLoad
        // Identity check drops failures from any load that is no longer the active one.
        if (active != null && active === request) {
            val callback = generator.callback
            val key = generator.cacheKey
            val fetcher = request.fetcher
            callback.onFetchFailed(key, e, fetcher, fetcher.c())
        }
    }
    override fun f(): Type = primary as Type

    override fun onRecordingStopped(error: Throwable?) {
        val service = secondary as ScreenRecordingService
        // With no recorder there is nothing to stop, so the service removes its notification and
        // ends itself.
        if (service.d == null) {
            service.stopForeground(true)
            service.stopSelf()
            return
        }
        when (primary as ScreenRecordingServiceAction.CustomeActions) {
            ScreenRecordingServiceAction.CustomeActions.STOP_DELETE -> {
                val recorder = service.d
                Workers.post(PairTask(25, recorder, recorder.output))
            }
            ScreenRecordingServiceAction.CustomeActions.STOP_KEEP -> service.d.stop()
            ScreenRecordingServiceAction.CustomeActions.STOP_TRIM_KEEP -> {
                val recorder = service.d
                com.instabug.library.settings.a.o()
                com.instabug.library.settings.f_2.a()
                // Posting under the recorder's lock orders it against other work locked on the
                // same recorder.
                synchronized(recorder) {
                    Workers.post(RecorderTask(recorder, 1))
                }
            }
            else -> {}
        }
    }

    override fun h(data: Any?) {
        val generator = secondary as DataLoadGenerator
        val request = primary as LoadRequest
        val active = generator.activeLoad
        // Late results from an earlier request are ignored by the same identity check as failures.
        if (active != null && active === request) {
            val policy = generator.helper.cachePolicy
            // Non-null cacheable data is parked and the job rescheduled onto the source service.
            // Otherwise it is delivered now, with the cache key as the original key.
            if (data != null && policy.isCacheable(request.fetcher.c())) {
                generator.pendingData = data
                generator.callback.reschedule(ScheduleReason.SWITCH_TO_SOURCE_SERVICE)
            } else {
                val callback = generator.callback
                val sourceKey = request.sourceKey
                val fetcher = request.fetcher
                callback.onFetchReady(sourceKey, data, fetcher, fetcher.c(), generator.cacheKey)
            }
        }
    }
    override fun onIoException(e: IOException) {}

    override fun k(uri: Uri?, vararg options: String?) {
        com.bumptech.glide.d_2.f("IBG-BR", "[BugReportingPromptItem#onInvoke] Invoking ...")
        val context = primary as Context
        com.bumptech.glide.d_2.f("IBG-BR", "[BugReportingPromptItem#invoke] invoking...")
        ReportState.prepare()
        com.bumptech.glide.d_2.o("IBG-BR", "Handle invocation request new bug")
        l2_2.d(uri)
        // Without a prompt holder the label and options are dropped and reporting still starts.
        if (com.instabug.bug.o_2.e().a_3 != null) {
            com.instabug.bug.o_2.e().a_3.a(ArrayList())
            com.instabug.bug.o_2.e().a_3.a("Report a problem")
            for (option in options) {
                com.instabug.bug.o_2.e().a_3.a(option)
            }
        }
        l2_2.f()
        context.startActivity(InstabugDialogActivity.I(context, null, null, null, true))
        val intent = Intent(context, ReportingContainerActivity::class.java)
        intent.putExtra("com.instabug.library.process", 162)
        intent.setFlags(268435456)
        intent.addFlags(65536)
        context.startActivity(intent)
    }

    /**
     * With no app context the callback is never called.
     */
    override fun onCaptured(bitmap: Bitmap) {
        com.bumptech.glide.d_2.f("IBG-Core", "[InitialScreenshotHelper#createCapturingListener] Capturing succeeded.")
        if (CoreBridge.appContext() != null) {
            val wrapper = app.core.dispatch.CallbackAdapter(secondary as ScreenshotCallback, 15)
            val activity = primary as Activity
            Workers.post(BitmapRunnable(activity, 1, bitmap, wrapper))
        }
    }

    override fun onError(e: Throwable) {
        (primary as SingleResultObserver<Any?>).onError(e)
    }

    override fun onSubscribe(handle: CancelHandle) {
        (primary as SingleResultObserver<Any?>).onSubscribe(handle)
    }

    /**
     * The consumer runs first. If it throws, the error goes downstream instead and onSuccess is
     * not called.
     */
    override fun onSuccess(value: Any?) {
        val observer = primary as SingleResultObserver<Any?>
        try {
            ((secondary as io.reactivex.internal.operators.single.h_2<*>).d as ValueConsumer<Any?>).accept(value)
        } catch (e: Throwable) {
            com.bumptech.glide.c_2.n(e)
            observer.onError(e)
            return
        }
        observer.onSuccess(value)
    }

    override fun run() {
        val fileUri = primary as Uri?
        if (fileUri == null) {
            com.bumptech.glide.d_2.q("IBG-Core", "fileUri object passed to Instabug.addFileAttachment() is null")
            return
        }
        val fileName = secondary as String?
        if (fileName == null) {
            com.bumptech.glide.d_2.q("IBG-Core", "fileNameWithExtension passed to Instabug.addFileAttachment() is null")
            return
        }
        com.instabug.library.settings.a.o()
        val attachments = com.instabug.library.settings.f_2.a().h
        // Nothing is stored when the attachment store is missing or the check on the URI fails.
        if (attachments != null && p2_2.v(fileUri, 5.0)) {
            // Keeps at most three attachments by evicting the oldest entry
            if (attachments.size == 3 && !attachments.containsKey(fileUri)) {
                attachments.remove(attachments.keys.iterator().next())
            }
            // A URI already present only has its name replaced and nothing is evicted.
            attachments.put(fileUri, fileName)
        }
        com.bumptech.glide.d_2.f("IBG-Core", "addFileAttachment file uri: $fileUri")
    }

    /**
     * Kind 9 prints as a range, e.g. lower 1 and upper 5 give "Bounds{lower=1 upper=5}".
     */
    override fun toString(): String = when (kind) {
        9 -> "Bounds{lower=$primary upper=$secondary}"
        else -> super.toString()
    }

    override fun displayScreen(screen: QScreen, list: ArrayList<*>) {
        val task = ScreenTask(this, 5, screen, list)
        (secondary as SurveyExecutor).execute(task)
    }

    override fun v(call: retrofit2.A_2<Any?>): Any? {
        // The call is wrapped only when an executor is set; otherwise it is returned unchanged.
        val executor = secondary as Executor?
        return if (executor != null) retrofit2.k(executor, call) else call
    }

    override fun showText(text: String) {
        val task = SurveyTask(13, this, text)
        (secondary as SurveyExecutor).execute(task)
    }
