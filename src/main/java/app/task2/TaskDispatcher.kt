/*
 * Packs many unrelated small jobs into one Runnable. Each instance holds an integer kind and two
 * untyped slots, target and payload, and run switches on kind to cast those slots to the types
 * that branch expects. Callers must pair each kind with matching target and payload types, because
 * a mismatch shows up only at run time as a ClassCastException. The branches cover WorkManager
 * worker start, results and foreground updates, constraint tracking, floating button layout,
 * screenshot URIs, session replay storage with non-fatal reporting, and first-draw bookkeeping.
 * Several branches wrap this same instance in a helper runnable with another index and hand it on.
 */
package app.task2

import actions.SdkAction
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.paging.CombinedLoadStates as G_2
import androidx.room.I_2
import api.ApiGuard
import callbacks.IndexedCallback
import checks.Threads
import com.google.common.util.concurrent.ListenableFuture as u_2
import com.instabug.bug.R
import com.instabug.bug.invocation.invoker.`FloatingButtonInvoker$FloatingButton`
import com.instabug.bug.invocation.invoker.`FloatingButtonInvoker$FloatingButtonFrameLayout`
import com.instabug.bug.view.reporting.s_2
import com.instabug.library.Feature
import com.instabug.library.invocation.util.InstabugFloatingButtonEdge
import com.instabug.library.sessionreplay.A_2
import com.instabug.library.sessionreplay.o_2
import com.instabug.library.sessionreplay.p_2
import com.instabug.library.sessionreplay.y_2
import com.soldebex.pdf.controls.F2_2
import com.soldebex.pdf.controls.G2_2
import com.soldebex.pdf.controls.W1_2
import com.soldebex.pdf.controls.l2_2
import com.soldebex.pdf.controls.p2_2
import com.soldebex.pdf.controls.w3_2
import com.soldebex.pdf.utils.z_2
import config.InvocationSettings
import config.InvocationState
import configevents.ConfigEvent
import configevents.ParamsFetched
import configevents.ReproConfigsChanged
import configevents.V3ParamsFetched
import core.CoreTask
import core.FeatureRegistry
import core.SessionManager
import delay.DelayedWorkScheduler
import app.diagnostics.NonFatals
import dialogs.OptionsDialog
import draw.FirstDrawListener
import errors.ErrorHandler
import executors.SerialTaskExecutor
import failure.FailureAccess
import foreground.ForegroundUpdateTask
import functions.Callback
import futures.CancellationMarker
import futures.SettableTask
import history.EditHistoryStack
import holders.ValueHolder
import ids.WorkIds
import invoker.ButtonLabel
import invoker.FloatingButtonController
import invoker.ScreenshotRequest
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.atomic.AtomicReference
import app.tasks4.BackgroundTask as ForegroundJob
import logging.SdkLogger
import model.AppLaunchRepository
import androidx.work.impl.model.WorkSpec as WorkDefinition
import monitor.TaskQueue
import app.logs.LogEntry
import replay.ScreenshotEntry
import repro.ReproConfigsStore
import runnables.IndexedRunnable
import scheduler.ConstraintScheduler
import search.TextSearchListener
import settings.CoreSettings
import startup.StartupTracker
import state.SdkState
import storage.DatabaseProvider
import sync.SyncResult
import text.Messages
import theme.ThemeColors
import threading.MainThread
import transport.UploadCoordinator
import events.EventRecord
import uploads.PersistEventTask

/**
 * Runs one of several small tasks, chosen by [kind], on [target] and [payload].
 */
class TaskDispatcher : Runnable {
    /**
     * Selects the branch in run. Values 0 through 28 have their own branch, and every other value
     * falls to the first-draw handling in the else branch.
     */
    val kind: Int
    /**
     * The object acted on. Its expected type depends on kind, for example a TextSearchListener for
     * kinds 1 and 2 or a FloatingButtonController for kind 9.
     */
    val target: Any?
    val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Builds a kind 7 dispatcher whose payload is an empty AtomicReference. Kind 7 does nothing
     * while the reference still holds null, so it must be set before this runs if listeners are to
     * be notified.
     */
    constructor(target: androidx.paging.o_2) : this(
        7,
        target,
        AtomicReference<G_2>(null)
    )

    /**
     * Its argument order differs from the primary constructor. The flag is accepted but never
     * stored, so it has no effect on run.
     */
    constructor(payload: Any?, kind: Int, target: Any?, flag: Boolean) : this(
        kind,
        target,
        payload
    )

    override fun run() {
        when (kind) {
            0 -> {
                // The thumbnail holder is reached through the callback's owner. The payload must
                // be the loaded Bitmap.
                val holder = (target as IndexedCallback).owner as ThumbnailHolder
                holder.imageView.setImageBitmap(payload as Bitmap)
                // Scrolls to the last item only once, because the adapter's scrollPending flag is
                // cleared after the first holder that loads. For example, with ten items the
                // selection goes to index 9.
                if (holder.scrollWhenLoaded) {
                    val adapter = holder.adapter
                    if (adapter.scrollPending) {
                        adapter.listView.setSelection(adapter.items.size - 1)
                        holder.adapter.scrollPending = false
                    }
                }
            }

            1 -> {
                val wrapper = target as TextSearchListener
                // When the worker's future is already cancelled, nothing starts. Otherwise get
                // blocks until the payload task finishes and rethrows its failure, which the catch
                // routes into the worker's future instead of starting work.
                if (wrapper.future.value !is CancellationMarker) {
                    try {
                        (payload as SettableTask<*>).get()
                        androidx.work.Logger.get().debug(
                            TextSearchListener.TAG,
                            "Starting work for " + wrapper.spec.workerClassName
                        )
                        // setFuture links the wrapper's future to the future returned by
                        // startWork. A later get on the wrapper's future, as in kind 2, then sees
                        // the worker's own outcome.
                        wrapper.future.setFuture(wrapper.worker.startWork())
                    } catch (th: Throwable) {
                        wrapper.future.setException(th)
                    }
                }
            }

            2 -> {
                // The payload carries only the worker name used in the log messages below.
                val workerName = payload as String
                val wrapper = target as TextSearchListener
                // Cancellation, interruption and execution failures are only logged here, and none
                // of them sets wrapper.result.
                try {
                    try {
                        // Blocks until the worker's future completes. A null result is logged as a
                        // failure and leaves wrapper.result untouched, while a non-null result is
                        // stored.
                        val result = wrapper.future.get() as androidx.work.ListenableWorker.Result?
                        if (result == null) {
                            androidx.work.Logger.get().error(
                                TextSearchListener.TAG,
                                wrapper.spec.workerClassName + " returned a null result. Treating it as a failure."
                            )
                        } else {
                            androidx.work.Logger.get().debug(
                                TextSearchListener.TAG,
                                wrapper.spec.workerClassName + " returned a " + result + "."
                            )
                            wrapper.result = result
                        }
                    } catch (e: CancellationException) {
                        val logger = androidx.work.Logger.get()
                        val tag = TextSearchListener.TAG
                        val message = "$workerName was cancelled"
                        // logged at the info level
                        logger.info(tag, message, e)
                    } catch (e: InterruptedException) {
                        androidx.work.Logger.get().error(
                            TextSearchListener.TAG,
                            "$workerName failed because it threw an exception/error",
                            e
                        )
                    } catch (e: ExecutionException) {
                        androidx.work.Logger.get().error(
                            TextSearchListener.TAG,
                            "$workerName failed because it threw an exception/error",
                            e
                        )
                    }
                } finally {
                    // Placed in finally so it is reached on every outcome, including a null result
                    // and each caught exception.
                    wrapper.onWorkFinished()
                }
            }

            3 -> {
                val logger = androidx.work.Logger.get()
                val tag = DelayedWorkScheduler.TAG
                val spec = payload as WorkDefinition
                // The spec is forwarded unchanged. This branch adds only the debug line before
                // scheduling.
                logger.debug(tag, "Scheduling work " + spec.id)
                (target as DelayedWorkScheduler).scheduler.schedule(spec)
            }

            4 -> {
                // Unwraps two levels: the history stack's value as an UploadCoordinator, then its
                // event store. It wraps the payload event in a PersistEventTask and passes that to
                // the store's guard with a second argument of 0. The returned value is discarded.
                val holder = ((target as EditHistoryStack).value as UploadCoordinator).eventStore
                val task = PersistEventTask(holder, payload as EventRecord, 0)
                (holder.guard as w3_2).o(task, 0) as Int
            }

            5 -> {
                // Builds a callback around this dispatcher with index 22 and posts it to the
                // coordinator's executor inside an IndexedRunnable with index 29. Reading
                // callback.owner reaches this same instance, so the executor is the target's own.
                // Any exception thrown by execute goes to the guard's error handler instead of
                // propagating.
                val guard = (target as UploadCoordinator).guard
                val callback = IndexedCallback(this, 22)
                try {
                    ((callback.owner as TaskDispatcher).target as UploadCoordinator).executor
                        .execute(IndexedRunnable(callback, 29))
                } catch (e: Exception) {
                    (guard.b as ErrorHandler).handle(e)
                }
            }

            6 -> {
                // Looks up the spec by the payload id. An unknown id, which returns null, and a
                // spec without constraints are both ignored.
                val workSpec = (target as ConstraintScheduler).workManager.specDao.getWorkSpec(payload as String)
                if (workSpec != null && workSpec.hasConstraints()) {
                    val tracker = target as ConstraintScheduler
                    // Both maps are updated under the tracker's lock, so code that synchronizes on
                    // the same lock sees the spec and its job entry change together.
                    synchronized(tracker.lock) {
                        tracker.specs.put(WorkIds.idOf(workSpec), workSpec)
                        // The value returned from the constraints helper is stored under the same
                        // id as the spec. The helper receives the tracker's constraints tracker,
                        // the spec, the serial executor's dispatcher and the tracker itself.
                        val job = androidx.work.impl.constraints.k.a(
                            tracker.constraintsTracker,
                            workSpec,
                            (tracker.taskExecutor as SerialTaskExecutor).dispatcher,
                            tracker
                        )
                        tracker.jobs.put(WorkIds.idOf(workSpec), job)
                    }
                }
            }

            7 -> {
                // Reads the latest state published into the reference. While it is still null, no
                // listener is called.
                val state = (payload as AtomicReference<*>).get() as G_2?
                if (state != null) {
                    // Every listener in the target's list receives the same state object.
                    for (listener in (target as androidx.paging.o_2).k_2) {
                        (listener as Callback).invoke(state)
                    }
                }
            }

            8 -> {
                try {
                    // This branch never succeeds. It always fails the payload task with an
                    // IllegalStateException stating that expedited requests need
                    // getForegroundInfo.
                    throw IllegalStateException(
                        "Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`"
                    )
                } catch (th: Throwable) {
                    (payload as SettableTask<*>).setException(th)
                }
            }

            9 -> {
                // Calls dismiss on the controller before building a fresh container and button for
                // the payload activity. It also records the activity's orientation, density and
                // screen size on the controller.
                val controller = target as FloatingButtonController
                controller.dismiss()
                val activity = payload as Activity
                val layout = `FloatingButtonInvoker$FloatingButtonFrameLayout`(activity)
                controller.orientation = activity.resources.configuration.orientation
                layout.id = R.id.instabug_fab_container
                controller.density = activity.resources.displayMetrics.density
                val metrics = DisplayMetrics()
                // The previous screen size is captured before it is overwritten, because the
                // saved-position branch below rescales by old versus new size.
                val oldWidth = controller.screenWidth
                val oldHeight = controller.screenHeight
                controller.screenHeight = activity.resources.displayMetrics.heightPixels
                controller.screenWidth = activity.resources.displayMetrics.widthPixels
                // Real metrics come from the display itself, not the resource display metrics, so
                // realWidth can differ from screenWidth.
                activity.windowManager.defaultDisplay.getRealMetrics(metrics)
                controller.realWidth = metrics.widthPixels
                // The button is 56 dp in pixels, for example 112 px at density 2.0, truncated
                // toward zero.
                controller.buttonSize = (controller.density * 56.0f).toInt()
                val button = `FloatingButtonInvoker$FloatingButton`(controller, activity)
                // Two ovals in the same primary color are layered, and the upper one is inset by 2
                // px on each side. On a 112 px button it covers the middle 108 px.
                val first = ShapeDrawable(OvalShape())
                val second = ShapeDrawable(OvalShape())
                second.paint.color = ThemeColors.primaryColor()
                first.paint.color = ThemeColors.primaryColor()
                val layers = arrayOf<Drawable>(second, first)
                val background = LayerDrawable(layers)
                background.setLayerInset(0, 0, 0, 0, 0)
                background.setLayerInset(1, 2, 2, 2, 2)
                button.setBackgroundDrawable(background)
                button.setImageDrawable(activity.resources.getDrawable(R.drawable.ibg_core_ic_floating_btn))
                button.scaleType = ImageView.ScaleType.CENTER
                button.contentDescription = " "
                // Without saved params, the button is placed fresh against the configured edge.
                // With saved params, the earlier position is rescaled to the new screen.
                if (controller.buttonParams == null) {
                    if ((((InvocationSettings.getInstance().state as InvocationState).buttonPosition as EditHistoryStack).value as InstabugFloatingButtonEdge)
                        == InstabugFloatingButtonEdge.LEFT
                    ) {
                        // For the left edge, the button's a receives x = -10 together with the
                        // stored vertical position.
                        val size = controller.buttonSize
                        val params = FrameLayout.LayoutParams(size, size, 51)
                        controller.buttonParams = params
                        button.layoutParams = params
                        button.a(
                            -10,
                            ((InvocationSettings.getInstance().state as InvocationState).buttonPosition as EditHistoryStack).position
                        )
                    } else {
                        // For any edge other than LEFT, a receives x = screenWidth + 10, for
                        // example 1090 on a 1080 px screen.
                        val size = controller.buttonSize
                        val params = FrameLayout.LayoutParams(size, size, 53)
                        controller.buttonParams = params
                        button.layoutParams = params
                        button.a(
                            controller.screenWidth + 10,
                            ((InvocationSettings.getInstance().state as InvocationState).buttonPosition as EditHistoryStack).position
                        )
                    }
                } else {
                    // Rescale the saved position to the new screen size
                    val scaledX = (controller.buttonX * controller.screenWidth).toFloat() / oldWidth
                    // The integer product is formed before the float division. For example,
                    // buttonY 400 with an old height of 1000 and a new height of 2000 gives 800.
                    val scaledY = (controller.buttonY * controller.screenHeight).toFloat() / oldHeight
                    controller.buttonX = Math.round(scaledX)
                    val y = Math.round(scaledY)
                    controller.buttonY = y
                    val params = controller.buttonParams
                    val x = controller.buttonX
                    // The right and bottom margins are the remaining distance to the screen edge.
                    // For example, x 300 on a 1080 px screen gives rightMargin 780.
                    params.leftMargin = x
                    params.rightMargin = controller.screenWidth - x
                    params.topMargin = y
                    params.bottomMargin = controller.screenHeight - y
                    button.layoutParams = params
                    button.b()
                }
                // The controller receives clicks. The scale type moves from CENTER to
                // CENTER_INSIDE only after the layout setup.
                button.setOnClickListener(controller)
                button.scaleType = ImageView.ScaleType.CENTER_INSIDE
                layout.addView(button)
                (activity.window.decorView as FrameLayout).addView(layout, ViewGroup.LayoutParams(-1, -1))
                // Only weak references are stored, so the controller does not by itself keep these
                // views reachable.
                controller.containerRef = WeakReference(layout)
                controller.buttonRef = WeakReference(button)
            }

            10 -> {
                // Places a label beside the button. Nothing happens until both the label view and
                // the button params exist.
                val label = target as ButtonLabel
                val labelView = label.labelView
                if (labelView != null) {
                    val buttonParams = label.buttonParams
                    if (buttonParams != null) {
                        // This puts the label's right edge at the button's left edge. For example,
                        // a button margin of 500 and a label width of 120 give 380.
                        val left = buttonParams.leftMargin - labelView.width
                        val params = payload as FrameLayout.LayoutParams
                        params.leftMargin = left
                        val width = label.screenWidth
                        val current = label.buttonParams
                        params.rightMargin = width - current.leftMargin
                        val top = current.topMargin
                        // Integer arithmetic: height 112, offset 0, label height 40 and top 300
                        // give ((112 + 0) / 2 - 40) / 2 + 300 = 308.
                        params.topMargin = ((current.height + label.verticalOffset) / 2 - label.labelView.height) / 2 + top
                        label.labelView.layoutParams = params
                    }
                }
            }

            11 -> {
                // Builds a file Uri from the payload path and converts it with p2_2.s using the
                // app context. The result goes to the request's callback only if one is set;
                // otherwise it is dropped.
                val context = CoreTask.appContext()
                val path = payload as String

                val imageFile = File(path)
                com.bumptech.glide.d_2.f(
                    "IBG-Core",
                    "Creating new Uri for screenshot: $imageFile {${imageFile.path}}"
                )

                val contentUri: Uri = p2_2.s(context, Uri.fromFile(imageFile), null)
                val listener = (target as ScreenshotRequest).callback
                if (listener != null) {
                    listener.onUriReady(contentUri)
                }
            }

            12 -> runAndRelease()
            13 -> {
                val workInfoTask =
                    target as ForegroundUpdateTask
                // A cancelled worker future skips the whole foreground update.
                if (workInfoTask.future.value is CancellationMarker) {
                    return
                }

                try {
                    // Blocks on the payload task. A null ForegroundInfo becomes an
                    // IllegalStateException, so the catch below fails the worker's future the same
                    // way as any thrown error.
                    val foregroundInfo = (payload as SettableTask<*>).get() as androidx.work.ForegroundInfo?

                    if (foregroundInfo == null) {
                        throw IllegalStateException(
                            "Worker was marked important (${workInfoTask.spec.workerClassName}) " +
                                    "but did not provide ForegroundInfo"
                        )
                    }

                    androidx.work.Logger.get().debug(
                        ForegroundUpdateTask.TAG,
                        "Updating notification for ${workInfoTask.spec.workerClassName}"
                    )

                    val near = workInfoTask.future
                    val far = workInfoTask.updater
                    val context1 = workInfoTask.context
                    val id = workInfoTask.worker.id

                    val future = SettableTask<Any?>()
                    val workSpecId = id
                    val info = foregroundInfo

                    // The foreground job runs on the updater's executor with a fresh future.
                    // Linking that future into the worker's future makes the worker's future
                    // complete with whatever the job reports.
                    val work = ForegroundJob(far, future, workSpecId, info, context1, 2)

                    far.taskExecutor.execute(work)
                    near.setFuture(future)
                } catch (th: Throwable) {
                    workInfoTask.future.setException(th)
                }
            }

            14 -> {
                // The work is not done inline. Instead, a CoreTask wrapping this dispatcher with
                // index 19 is posted to the target queue.
                val callback = CoreTask(this, 19)
                (target as TaskQueue).post(callback)
            }

            15 -> {
                // Reads the completed future's value through l2_2.l. An ExecutionException is
                // unwrapped to its cause before reaching onFailure, and any other Throwable is
                // passed as is. onSuccess runs only when no exception was thrown.
                val callback = target as com.google.common.util.concurrent.t
                val future = payload as u_2<*>
                if (future is FailureAccess) {
                    val access = future
                }

                val value: Any?
                try {
                    value = l2_2.l(future)
                } catch (th: ExecutionException) {
                    callback.onFailure(th.cause)
                    return
                } catch (th: Throwable) {
                    callback.onFailure(th)
                    return
                }

                callback.onSuccess(value)
            }

            16 -> deleteAppLaunch()
            17 -> {
                val fragment = target as com.instabug.bug.view.reporting.t
                // Proceeds when the mode is not SEND_BUG, or when it is and g is 0. In the skipped
                // case nothing is touched, not even the progress view.
                if (fragment.e_2 != s_2.SEND_BUG || fragment.g == 0) {
                    val view = payload as com.instabug.bug.view.reporting.n_2
                    val progress = view.n
                    if (progress != null && progress.b()) {
                        view.n.a()
                    }
                    // Each of the three modes calls its own fragment method. Any other mode gets
                    // only the progress handling above.
                    when (fragment.e_2) {
                        s_2.SEND_BUG -> fragment.i1()
                        s_2.TAKE_EXTRA_SCREENSHOT -> fragment.j1()
                        s_2.RECORD_VIDEO -> fragment.w()
                        else -> {}
                    }
                }
            }

            18 -> {
                // Branches 18 to 23 share one pattern: the work runs inside runCatching, and a
                // failure is turned into a message. That message is reported as a non-fatal with
                // first argument 0 and logged under the IBG-SR tag.
                runCatching {
                    (payload as o_2).a(target as LogEntry)
                }.exceptionOrNull()?.let { error ->
                    val message = Messages.describe("Failure while storing log", error)
                    NonFatals.report(0, message, error)
                    com.bumptech.glide.d_2.h("IBG-SR", message, error)
                }
            }

            19 -> {
                runCatching {
                    p_2.a(payload as p_2, target as ScreenshotEntry)
                }.exceptionOrNull()?.let { error ->
                    val message = Messages.describe("Failure while storing screenshot", error)
                    NonFatals.report(0, message, error)
                    com.bumptech.glide.d_2.h("IBG-SR", message, error)
                }
            }

            20 -> {
                runCatching {
                    val response = payload as ConfigEvent
                    val repoProvider = target as y_2
                    // Only three event types are handled. Any other ConfigEvent matches no case
                    // and is ignored without error.
                    when (response) {
                        is ParamsFetched -> y_2.d(repoProvider, response)
                        is V3ParamsFetched -> y_2.c(repoProvider, response)
                        is ReproConfigsChanged -> {
                            val sessionReproConfigurations =
                                response.configurations

                            SdkLogger.log(
                                2,
                                "Repro configurations changed, processing new configurations"
                            )

                            // The store is updated first. A monitor built from it then goes to j,
                            // and the repository to i, so both receive the already-updated
                            // configurations.
                            val repository = repoProvider.h
                            (repository as ReproConfigsStore).update(sessionReproConfigurations)

                            val monitor = com.instabug.library.sessionreplay.monitoring.r_2(
                                repository,
                                repoProvider.m
                            )

                            repoProvider.j.a(monitor)
                            repoProvider.i.a(repository)
                        }
                    }
                }.exceptionOrNull()?.let { error ->
                    val message = Messages.describe("Failure while handling new event", error)
                    NonFatals.report(0, message, error)
                    com.bumptech.glide.d_2.h("IBG-SR", message, error)
                }
            }

            21 -> {
                // A target that is not a FutureTask fails the cast inside runCatching and is
                // reported like any other failure in this pattern.
                runCatching {
                    (payload as y_2).l_3 = target as FutureTask<*>
                }.exceptionOrNull()?.let { error ->
                    val message = Messages.describe("Failure while setting pending log", error)
                    NonFatals.report(0, message, error)
                    com.bumptech.glide.d_2.h("IBG-SR", message, error)
                }
            }

            22 -> {
                val result = target as SyncResult
                runCatching {
                    y_2.e(payload as y_2, result)
                }.exceptionOrNull()?.let { error ->
                    val message = Messages.describe("Something went wrong while handling V3SessionSyncResult", error)
                    NonFatals.report(0, message, error)
                    com.bumptech.glide.d_2.h("IBG-SR", message, error)
                }
            }

            23 -> {
                runCatching {
                    (payload as A_2).d = target as String
                }.exceptionOrNull()?.let { error ->
                    val message = Messages.describe("Failure while setting current span ID", error)
                    NonFatals.report(0, message, error)
                    com.bumptech.glide.d_2.h("IBG-SR", message, error)
                }
            }

            24 -> {
                // Runs only when the SDK is active. Free space under 50 pauses the SDK, flags the
                // tracker and returns, which also skips the main-thread post at the end.
                if (CoreSettings.getInstance().isActive) {
                    // Free disk space is given in MB
                    if (androidx.work.y_2.s() < 50L) {
                        CoreTask.pauseSdk()
                        com.bumptech.glide.d_2.g(
                            "IBG-Core",
                            "Instabug was disabled temporary because of low disk storage '< 50MB' and it will be resumed next session one there is available disk storage"
                        )
                        (target as com.instabug.library.tracking.v_2).e_2 = true
                        return
                    }
                    // Recovery after an earlier low-storage pause re-enables the feature, queues a
                    // resume call and clears the flag, so this runs once per recovery.
                    if (SdkState.pausedForLowStorage) {
                        FeatureRegistry.getInstance().setState("INSTABUG", Feature.State.ENABLED)
                        ApiGuard.execute("Instabug.resumeSdk", SdkAction(5))
                        SdkState.pausedForLowStorage = false
                    }
                    // The session starts only after the storage check has passed.
                    SessionManager.getInstance().start()
                    com.instabug.library.settings.a.o()
                    com.instabug.library.settings.f_2.a().j = false
                }
                // Reached when the SDK is inactive or has enough storage. It posts a helper
                // wrapping this dispatcher with index 2.
                MainThread.post(com.instabug.bug.m_2(this, 2))
            }

            25 -> {
                (target as com.instabug.survey.d_2).d(payload as String)
            }

            // Kinds 25 and 26 only forward the payload string to a method on the target.
            26 -> (target as W1_2).d1(payload as String)
            27 -> showDialog()
            28 -> showToast()
            else -> {
                // Any kind outside 0 to 28 lands here and must run on the main thread. It marks
                // first draw as reported and the listener state as drawn, detaches the payload
                // listener from the view's tree observer, then clears the pending callbacks.
                val tracker = StartupTracker.getInstance()
                Threads.assertMainThread()
                tracker.firstDrawReported.set(true)
                (target as FirstDrawListener).state.drawn = true
                val view = (target as FirstDrawListener).view
                val listener = payload as FirstDrawListener
                view.viewTreeObserver.removeOnDrawListener(listener)
                (target as FirstDrawListener).state.callbacks.clear()
            }
        }
    }

    /**
     * Only kind 15 gets a custom description. A ValueHolder carrying the target callback is linked
     * after the builder's current tail, and tail then moves to it. Other kinds use the default.
     */
    override fun toString(): String =
        if (kind != 15) {
            super.toString()
        } else {
            val builder = android.support.v4.media.session.b_2.m(this)
            val holder = ValueHolder(12, false)
            (builder.tail as ValueHolder).next = holder
            builder.tail = holder
            holder.value = target as com.google.common.util.concurrent.t
            builder.toString()
        }

    /**
     * Runs the target Runnable and then, even if it throws, calls d on the payload while holding
     * its e monitor. An exception from run still propagates after that.
     */
    private fun runAndRelease() {
        try {
            val task = target as Runnable
            task.run()
        } finally {
            synchronized((payload as I_2).e) {
                val database = payload as I_2
                database.d()
            }
        }
    }

    /**
     * Deletes app_launch rows whose name matches the target string. When the provider has no
     * manager, nothing is deleted.
     */
    private fun deleteAppLaunch() {
        val repository = payload as AppLaunchRepository
        val name = target as String
        val manager = (repository.provider as DatabaseProvider).manager
        if (manager != null) {
            val database = manager.openDatabase()
            database.delete("app_launch", arrayOf(name), "name = ? ")
            synchronized(database) {}
        }
    }

    /**
     * Creates an options dialog in the context of the popup's c view and stores it on P before
     * attaching listeners. Dismissal goes to F2_2, and panel events go to a CoreTask with index 29
     * wrapping this dispatcher. A null panel only skips that listener.
     */
    private fun showDialog() {
        val popup = target as G2_2
        val ctx = popup.c.context

        val dialog = OptionsDialog(ctx)

        val current = popup.d
        current.P = dialog
        current.P
            .setOnDismissListener(F2_2(this, 0))

        val base = current.P
        val sink = CoreTask(this, 29)

        base.panel?.listener = sink
        base.show()
    }

    /**
     * Returns early unless z_2.i accepts the payload context. Otherwise it builds a toast from the
     * target text with a second argument of 0 and calls c on it.
     */
    private fun showToast() {
        val context = payload as Context?
        if (!z_2.i(context)) return

        val toast = z_2.b(
            context,
            0,
            target as String?
        )
        toast.c()
    }
}
