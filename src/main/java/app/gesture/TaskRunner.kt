/*
 * Runs one of sixteen deferred jobs inside a single Runnable. The integer type given at
 * construction picks the job, and four untyped slots (target, payload, label, context) hold its
 * inputs. The general constructors only store those slots, each in a different argument order, and
 * the view constructor fixes the type to 3. run() casts the slots to whatever the chosen branch
 * expects, so each type must be paired with matching objects or a ClassCastException follows. The
 * branches cover user-step tracking, bitmap saving, click prediction, view attachment, request
 * dispatch, work rescheduling, event scheduling, screen capture, crash-metadata writing and two
 * reflective billing queries.
 */
package app.gesture

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.system.ErrnoException
import android.system.OsConstants
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.datastore.preferences.protobuf.I0_2
import androidx.work.impl.WorkDatabase
import app.actions.StoreAction
import app.appinfo.AppInfo
import app.backend.DefaultBackend
import app.billing.DownloadListener
import app.billing.ErrorMessages
import app.billing.ProductBillingClient
import app.billing.SkuBillingClient
import app.callback.ScheduleCallback
import app.capture.CaptureRequest
import app.welsaria.ImageSaver
import app.welsaria.InstabugLogger
import app.welsaria.UriCallback
import app.welsaria.UriNotifier
import app.errors3.InstabugSdk
import app.core.dispatch.InstabugFeatures
import app.crash.cache.CacheExecMode
import app.crashmeta.MetadataJson
import app.crashmeta.MetadataStore
import app.data.DatabaseHelper
import app.dispatch.ClickDispatcher
import app.dispatch2.BackgroundTask
import app.errors.RateLimitException
import app.executor.CaptureListener
import app.executor.ThreadExecutor
import app.functions.CompletionCallback
import app.hierarchy.ViewHierarchyNode
import app.io.IoUtils
import app.logging.ErrorLogger
import app.metadata.CrashMetadata
import app.overlay.FloatingButtonController
import app.persistence.EventStore
import app.pool.DefaultPool
import app.prediction.Predictor
import app.presenter.ScreenPresenter
import app.ratelimit.RateLimitStore
import app.requests.RequestExecutor
import app.scheduling.EventStoreContext
import app.sdk.SdkContext
import app.suggestions.ClickFeatures
import app.suggestions.ClickPredictionListener
import app.suggestions.PredictionHistory
import app.sync.SyncHelper
import app.tasks.SwitchRunnable
import app.transport.OutgoingEvent
import app.transport.TransportTarget
import app.ixredex.StepTarget
import app.ixredex.TouchStepTarget
import app.work.WorkScheduler
import app.work.WorkSchedulers
import app.workmodel.WorkId
import com.bumptech.glide.d_2
import com.facebook.appevents.iap.InAppPurchaseUtils.IAPProductType
import com.facebook.appevents.ml.ModelManager
import com.instabug.library.Feature
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.tracking.y_2
import com.instabug.library.ui.custom.CircularImageView
import com.instabug.library.visualusersteps.J_2
import com.instabug.library.visualusersteps.u_2
import com.soldebex.pdf.controls.t2_2
import com.soldebex.pdf.controls.y2_2
import fensatix.CrashGuard
import network.Request2
import network.RequestCallback
import org.json.JSONObject
import util.result.Failure
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * Runnable that performs one of several deferred tasks, selected by [taskType].
 */
class TaskRunner : Runnable {

    /**
     * Selects the branch in run(). Values 0 through 14 each have their own branch, and any other
     * value, negative ones included, runs the product billing query in the else branch.
     */
    @JvmField
    val taskType: Int

    /**
     * This and the next three slots change meaning with taskType. For example, target is a Uri for
     * type 1, a View for type 3 and a JSONObject for type 2, so a slot read is only valid together
     * with its type.
     */
    @JvmField
    val target: Any?

    @JvmField
    val label: Any?

    @JvmField
    val payload: Any?

    @JvmField
    val context: Any?

    constructor(taskType: Int, label: String?, target: Any?, payload: Any?, context: Any?) {
        // Arguments are stored under the names they carry. In this overload label comes second,
        // while the overload taking target first puts label third.
        this.taskType = taskType
        this.target = target
        this.label = label
        this.payload = payload
        this.context = context
    }

    /**
     * Builds a type-3 job. The view goes in target, the activity in context, the layout params in
     * payload, and the runnable to post afterwards in label.
     */
    constructor(view: View, activity: Activity, layoutParams: FrameLayout.LayoutParams, onAttached: SwitchRunnable) {
        taskType = 3
        target = view
        context = activity
        payload = layoutParams
        label = onAttached
    }

    /**
     * Same slots as the first constructor, but target and payload lead and taskType comes last.
     */
    constructor(target: Any?, payload: Any?, label: Any?, context: Any?, taskType: Int) {
        this.taskType = taskType
        this.target = target
        this.payload = payload
        this.label = label
        this.context = context
    }

    // The flag only selects this overload, which takes the context before the label.
    constructor(target: Any?, payload: Any?, context: Any?, label: Any?, taskType: Int, reordered: Boolean) {
        this.taskType = taskType
        this.target = target
        this.payload = payload
        this.context = context
        this.label = label
    }

    /**
     * Every branch casts the slots without checks. A slot of the wrong type throws, and only the
     * branches that catch Throwable contain that failure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (taskType) {
            // User-step branch. A null payload skips all work. Label is the step text and context
            // is the activity.
            0 -> {
                val stepTarget = payload as StepTarget?
                if (stepTarget != null) {
                    try {
                        val trackingState = InstabugFeatures.getInstance().getFeatureState("TRACK_USER_STEPS")
                        val activity = context as Activity
                        val step = label as String
                        // The touch step is only added when tracking is enabled. The inner catch
                        // handles IllegalArgumentException alone, so a failed TouchStepTarget cast
                        // falls through to the outer Throwable handler.
                        if (trackingState == Feature.State.ENABLED) {
                            try {
                                y_2.a().a.a((stepTarget as TouchStepTarget).createUserStep(activity, step))
                            } catch (e: IllegalArgumentException) {
                                d_2.g("IBG-Core", "Error while adding touch user step")
                            }
                        }
                        // Runs whether or not tracking is enabled. It is skipped only if something
                        // above it threw.
                        GestureStepHandler.handleStep(stepTarget, step, activity)
                    } catch (error: Throwable) {
                        InstabugLogger.report(0, "Error while processing steps", error)
                        d_2.h("IBG-Core", "Error while processing steps", error)
                    }
                }
            }
            // Bitmap-save branch. The content Uri's path is turned into a file Uri, and the bitmap
            // is written there as PNG.
            1 -> {
                val contentUri = target as Uri
                val appContext = payload as Context
                val image = label as Bitmap
                val uriCallback = context as UriCallback
                try {
                    val path = contentUri.path
                    // If the path is null or the resolver returns no stream, nothing is written
                    // and the callback is never notified.
                    if (path != null) {
                        val fileUri = Uri.fromFile(File(path))
                        val outputStream = appContext.contentResolver.openOutputStream(fileUri)
                        if (outputStream != null) {
                            val bitmapSaved =
                                ImageSaver.writeBitmap(image, Bitmap.CompressFormat.PNG, outputStream)
                            // The save result goes to the callback on the main looper, so the
                            // callback runs on the UI thread even though this job may not.
                            Handler(Looper.getMainLooper()).post(
                                UriNotifier(bitmapSaved, uriCallback, fileUri)
                            )
                        }
                    }
                } catch (e: FileNotFoundException) {
                    // Only FileNotFoundException is caught, and it is logged only when it carries
                    // a message. Other exceptions leave run().
                    if (e.message != null) {
                        d_2.g(
                            "IBG-Core",
                            "Error while saving bitmap: " + e.message
                        )
                    }
                }
            }
            // Click-prediction branch. Nothing runs once CrashGuard tracks the listener class.
            2 -> {
                val viewTree = target as JSONObject
                val buttonText = label as String
                val clickListener = payload as ClickPredictionListener
                val pathId = context as String
                if (!CrashGuard.isTracked(ClickPredictionListener::class.java)) {
                    try {
                        try {
                            // The app name is lowercased with the default locale before it feeds
                            // both feature builders, so the features use the same casing each
                            // time.
                            val appName = AppInfo.getAppName(SdkContext.getApplicationContext())
                                .lowercase(Locale.getDefault())
                            val dense = ClickFeatures.denseFeatures(appName, viewTree)
                            val text = ClickFeatures.textFeature(
                                buttonText,
                                clickListener.screenName,
                                appName
                            )
                            if (dense != null) {
                                // The model gets one-element arrays, one dense row and one text
                                // row, so only predictions[0] is read.
                                val predictions = Predictor.predict(
                                    ModelManager.Task.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(dense),
                                    arrayOf(text)
                                )
                                if (predictions != null) {
                                    val prediction = predictions[0]
                                    // Every prediction is recorded under pathId, including
                                    // "other". Only predictions other than "other" are passed on
                                    // with the button text and dense features.
                                    PredictionHistory.record(pathId, prediction)
                                    if (prediction != "other") {
                                        ClickFeatures.handlePrediction(
                                            prediction,
                                            buttonText,
                                            dense
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // A failed prediction is ignored.
                        }
                    } catch (th: Throwable) {
                        // The inner catch swallows every Exception, so only Errors and other
                        // non-Exception throwables reach this crash report.
                        CrashGuard.reportCrash(ClickPredictionListener::class.java, th)
                    }
                }
            }
            // Attaches a view to the activity's decor view. It is detached from any current parent
            // first, because ViewGroup.addView throws when the child already has a parent.
            3 -> {
                val view = target as View
                if (view.parent != null) (view.parent as ViewGroup).removeView(view)
                ((context as Activity).window.decorView as ViewGroup)
                    .addView(view, payload as FrameLayout.LayoutParams)
                // The SwitchRunnable is posted through the view's own queue 100 ms after
                // attachment rather than run inline.
                view.postDelayed(label as SwitchRunnable, 100L)
            }
            // Image-and-presenter branch. The presenter comes from the DatabaseHelper held in
            // target.
            4 -> {
                val presenter = (target as DatabaseHelper).presenter as ScreenPresenter
                val out = label as Bitmap?
                if (out != null) {
                    val circularImageView = payload as CircularImageView
                    // Resource id 0 clears the background before the bitmap is shown. A null
                    // bitmap leaves the image view untouched.
                    circularImageView.setBackgroundResource(0)
                    circularImageView.setImageBitmap(out)
                }
                // When the presenter is not ready it is reset. Otherwise the context view is made
                // visible if it is not already.
                if (!presenter.isReady) {
                    presenter.reset()
                } else {
                    val view = context as View
                    if (view.visibility != View.VISIBLE) {
                        view.visibility = View.VISIBLE
                    }
                }
            }
            5 -> {
                // Passes the four slots to a static method of NetworkManager in the order manager,
                // request, executor, callback.
                NetworkManager.a(
                    target as NetworkManager,
                    payload as Request2,
                    label as RequestExecutor,
                    context as RequestCallback
                )
            }
            6 -> {
                // Work-reschedule branch. Every scheduler in the list cancels the payload's spec
                // id before the same list is passed to the schedule call along with the label and
                // database.
                val schedulers = target as List<WorkScheduler>
                for (scheduler in schedulers) {
                    scheduler.cancel((payload as WorkId).specId)
                }
                WorkSchedulers.schedule(label as androidx.work.a, context as WorkDatabase, schedulers)
            }
            // Event-scheduling branch. The backend is looked up by the transport target's backend
            // name.
            7 -> {
                val transportTarget = payload as TransportTarget
                val backendName = transportTarget.backendName
                val callback = label as ScheduleCallback
                val event = context as OutgoingEvent
                val eventStoreContext = target as EventStoreContext
                val logger = EventStoreContext.LOGGER
                try {
                    val backend = eventStoreContext.backendRegistry.get(backendName)
                    // An unregistered backend name is logged, and the callback gets an
                    // IllegalArgumentException. No event is stored.
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The decorated event is stored inside the guard's runCritical through a
                        // type-11 StoreAction. The callback gets null only after that call
                        // returns.
                        val decoratedEvent = (backend as DefaultBackend).decorate(event)
                        (eventStoreContext.guard as EventStore).runCritical(
                            StoreAction(eventStoreContext, 11, transportTarget, decoratedEvent)
                        )
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Any Exception from lookup, decoration or storing is logged and passed to the
                    // callback.
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
            8 -> {
                // Floating-button branch. The controller is marked attached and keeps only a weak
                // reference to the button.
                val buttonController = target as FloatingButtonController

                val container = payload as ViewGroup
                val childCount: Int = container.childCount
                val layoutParams: FrameLayout.LayoutParams =
                    FrameLayout.LayoutParams(-2, -2, 81)
                layoutParams.setMargins(0, 0, 0, 20)
                val activity = context as Activity
                // When the check on the activity passes, the returned amount is added to the 20 px
                // margin. A value of 48, for example, gives a bottom margin of 68.
                if (t2_2.l(activity))
                    layoutParams.bottomMargin =
                        t2_2.g(activity) + layoutParams.bottomMargin
                val button = label as ImageButton
                // Inserting at index childCount appends the button as the last child, so it is
                // drawn above its siblings.
                container.addView(button, childCount, layoutParams)
                buttonController.isAttached = true

                button.setOnClickListener(ClickDispatcher(4, buttonController, activity))
                // The weak reference does not stop the button from being garbage collected after
                // it leaves the layout.
                buttonController.buttonReference = WeakReference<View>(button)
            }
            // View-hierarchy capture branch. When the controller's a_3 flag is set, nothing runs
            // and the completion callback is not invoked.
            9 -> {
                val captureController = target as com.instabug.bug.screenshot.c_2
                val hierarchies = payload as List<ViewHierarchyNode>
                val activity = context as Activity
                val onTaskCompleted = label as CompletionCallback
                // An empty hierarchy list invokes the completion callback at once. Otherwise only
                // the first node is captured here.
                if (!captureController.a_3) {
                    if (hierarchies.isNotEmpty()) {
                        val node = hierarchies[0]
                        // When d_2.k(activity) returns true, no capture happens and the completion
                        // callback is not invoked.
                        if (!d_2.k(activity)) {
                            d_2.o(
                                "IBG-BR",
                                "staring capture viewHierarchy: " + node.id
                            )
                            val rootView = node.view
                            val bitmap: Bitmap?
                            if (rootView is ViewGroup) {
                                val childCount = rootView.childCount
                                // Remembers which children were VISIBLE so only those are
                                // restored. Children VISIBLE, GONE, VISIBLE give [true, false,
                                // true], and the middle child stays GONE after capture.
                                val wasVisible = BooleanArray(childCount)
                                // Hide visible children while the hierarchy is captured.
                                for (i in 0 until rootView.childCount) {
                                    if (rootView.getChildAt(i).visibility == View.VISIBLE) {
                                        wasVisible[i] = true
                                        rootView.getChildAt(i).visibility = View.INVISIBLE
                                    } else {
                                        wasVisible[i] = false
                                    }
                                }

                                // Capture runs while the children are hidden, and restoration
                                // follows right after. If this call throws, the children stay
                                // INVISIBLE.
                                bitmap = I0_2.a(node)

                                val restoredParent = node.view as ViewGroup
                                for (i in 0 until childCount) {
                                    if (wasVisible[i]) {
                                        restoredParent.getChildAt(i).visibility = View.VISIBLE
                                    }
                                }
                            } else {
                                bitmap = I0_2.a(node)
                            }
                            // The captured bitmap is stored on the node before the follow-up work
                            // is queued, so the background task sees it.
                            node.bitmap = bitmap
                            d_2.o(
                                "IBG-BR",
                                "capture viewHierarchy done successfully: " + node.id
                            )
                            val screenshotTask = com.instabug.bug.screenshot.a(
                                captureController,
                                activity,
                                hierarchies,
                                onTaskCompleted
                            )
                            // A type-16 background task for the node, carrying the next screenshot
                            // task, runs on ThreadExecutor off the calling thread.
                            ThreadExecutor.execute(BackgroundTask(captureController, 16, node, screenshotTask))
                        }
                    } else {
                        onTaskCompleted.invoke()
                    }
                }
            }
            // Early-crash upload result branch. The payload is the error and may be null.
            10 -> {
                val syncHelper = target as SyncHelper
                val id = label as String
                val cacheExecMode = context as CacheExecMode
                val error = payload as Throwable?

                if (error is RateLimitException) {
                    (syncHelper.rateLimiter as RateLimitStore).setRateLimit(error.period)
                    val crashCache = syncHelper.crashCache as com.instabug.early_crash.caching.j_2
                    cacheExecMode.execute(com.instabug.early_crash.caching.c_2(crashCache, id))
                    d_2.f(
                        "IBG-CR",
                        String.format(
                            "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
                            "Crashes"
                        )
                    )
                } else {
                    // Any other error, or none, is logged. A null error gives the text "Reporting
                    // early crash got an error null".
                    ErrorLogger.logError(
                        "Reporting early crash got an error " + error?.message,
                        "IBG-CR",
                        error
                    )
                }
            }
            // Saves a user-step bitmap as "step" plus step.b in the steps directory, then attaches
            // the file name and screen name to the step.
            11 -> {
                val bitmap = context as Bitmap
                val screenName = label as String
                val step = payload as com.instabug.library.visualusersteps.c_2
                d_2.f("IBG-Core", "Saving bitmap for user step step" + step.b)
                try {
                    val imageUri = ImageSaver.saveBitmap(
                        bitmap,
                        InstabugSdk.getInstance().getStepsDirectory(),
                        "step" + step.b
                    )
                    val lastPathSegment = imageUri.lastPathSegment
                    val screenshotInfo = com.instabug.library.settings.b_2('\u0000', 12)
                    screenshotInfo.d = lastPathSegment
                    screenshotInfo.c = screenName
                    step.d = screenshotInfo
                    if (imageUri.path != null) {
                        imageUri.path
                    }
                    // J_2.o() is called on both the success path and the failure path.
                    J_2.o()
                } catch (th: Throwable) {
                    d_2.g("IBG-Core", "capturing VisualUserStep failed error: " + th.message)
                    J_2.o()
                    // Failures are tagged by kind. OutOfMemoryError submits "582", other non-IO
                    // throwables submit "583", and IOException goes through the checks below.
                    if (th is OutOfMemoryError) {
                        DefaultPool.DEFAULT.submit(Failure("582", th))
                    } else if (th is IOException) {
                        val cause = th.cause
                        // A full disk is reported directly; otherwise compare the free space with the image size.
                        if (cause !is ErrnoException || cause.errno != OsConstants.ENOSPC) {
                            val freeSpace = androidx.work.y_2.s()
                            val out = ByteArrayOutputStream()
                            bitmap.compress(Bitmap.CompressFormat.PNG, 70, out)
                            // With freeSpace 10000 and 4000 compressed bytes, "583" is submitted
                            // and the method returns. With 12000 bytes, the check fails and "581"
                            // follows.
                            if (freeSpace > out.size()) {
                                DefaultPool.DEFAULT.submit(Failure("583", th))
                                return
                            }
                        }
                        DefaultPool.DEFAULT.submit(Failure("581", th))
                    } else {
                        DefaultPool.DEFAULT.submit(Failure("583", th))
                    }
                }
            }
            // Screenshot-request branch. Nothing happens once the weak reference no longer holds
            // the activity.
            12 -> {
                val captor = target as J_2
                val activityReference = payload as WeakReference<*>
                val step = label as com.instabug.library.visualusersteps.c_2
                val captureListener = context as CaptureListener
                if (activityReference.get() != null) {
                    val captureConfig = InstabugSdk.screenshotCaptor.value as u_2
                    val activity = activityReference.get() as Activity
                    val currentActivity = activityReference.get() as Activity
                    val screenName = J_2.a(currentActivity)
                    // step.h is set from the current activity before the callback that carries the
                    // step is built.
                    step.h = y2_2.d(currentActivity)

                    val callback = com.instabug.featuresrequest.ui.custom.m_2(
                        captor,
                        step,
                        screenName,
                        captureListener
                    )
                    val request = androidx.fragment.app.u_2.b(CaptureRequest(2, activity, callback))
                    // When captureConfig.c() returns false, the request's listener gets the
                    // exception immediately instead of the request being handed to
                    // captureConfig.d.
                    if (!captureConfig.c()) {
                        val exception = com.instabug.library.visualusersteps.A_2(
                            "Repro screenshots capturing is disabled for all report types or feature not available"
                        )
                        request.listener.onError(exception)
                    } else {
                        captureConfig.d.a(request)
                    }
                }
            }
            // Crash-metadata branch. The user id is read from the markable reference, and the file
            // write is skipped when it is null.
            13 -> {
                val metadata = target as CrashMetadata
                val userId = (metadata.userIdReference as AtomicMarkableReference<*>).reference as String?
                val sessionId = label as String
                val store = metadata.store as MetadataStore
                if (userId != null) {
                    val currentUserId = (metadata.userIdReference as AtomicMarkableReference<*>).reference as String?
                    val userDataFile = store.fileStore.getSessionFile(sessionId, "user-data")
                    var writer: BufferedWriter? = null
                    try {
                        val json: JSONObject = MetadataJson()
                        json.put("userId", currentUserId)
                        val serialized = json.toString()

                        // The serialized JSON holds only the userId key and replaces the session's
                        // "user-data" file.
                        val outputStream = FileOutputStream(userDataFile)
                        val streamWriter = OutputStreamWriter(outputStream, MetadataStore.CHARSET)
                        writer = BufferedWriter(streamWriter)

                        writer.write(serialized)
                        writer.flush()
                    } catch (e: Exception) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        // Runs on success and failure alike. If the stream could not be opened,
                        // writer is still null when it is passed here.
                        IoUtils.closeQuietly(writer, "Failed to close user metadata file.")
                    }
                }

                val customKeys = payload as Map<*, *>
                // Custom keys and rollouts are each written only when non-empty, so empty inputs
                // leave the session files untouched.
                if (customKeys.isNotEmpty()) {
                    store.writeKeyData(sessionId, customKeys, false)
                }
                val rollouts = context as List<*>
                if (rollouts.isNotEmpty()) {
                    store.writeRollouts(sessionId, rollouts)
                }
            }
            // Reflective SKU query. A proxy implements the billing listener interface, and
            // DownloadListener in mode 0 holds the completion handler.
            14 -> {
                val billingClient = target as SkuBillingClient
                val completionHandler = payload as Runnable
                val productType = label as IAPProductType
                val products = context as ArrayList<*>

                if (!CrashGuard.isTracked(SkuBillingClient::class.java)) {
                    try {
                        val listenerClass = billingClient.listenerClass
                        val listenerProxy = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf<Class<*>>(listenerClass),
                            DownloadListener(billingClient, completionHandler, 0)
                        )
                        val queryParams = billingClient.paramsFactory.create(productType, products)
                        val clientClass = billingClient.clientClass
                        val queryMethod = billingClient.queryMethod
                        var clientInstance: Any? = null
                        // The client instance is read only when this billing client is not
                        // tracked. If the read throws or the client is tracked, the method is
                        // invoked with a null instance.
                        if (!CrashGuard.isTracked(billingClient)) {
                            try {
                                clientInstance = billingClient.clientInstance
                            } catch (th: Throwable) {
                                CrashGuard.reportCrash(billingClient, th)
                            }
                        }
                        // The query method is called reflectively with the params and the listener
                        // proxy. Any throwable here or above is reported against the class, and
                        // the branch skips later runs once that class is tracked.
                        ErrorMessages.invokeMethod(clientClass, clientInstance, queryMethod, queryParams, listenerProxy)
                    } catch (th: Throwable) {
                        CrashGuard.reportCrash(SkuBillingClient::class.java, th)
                    }
                }
            }
            else -> {
                // Product query for any other type. It differs from type 14 in using listener mode
                // 1, wrapping the handler in a one-element array and building params through
                // createParams.
                val billingClient = target as ProductBillingClient
                val completionHandler = payload as Runnable
                val productType = label as IAPProductType
                val products = context as ArrayList<*>

                if (!CrashGuard.isTracked(ProductBillingClient::class.java)) {
                    try {
                        val listenerClass = billingClient.listenerClass
                        val listenerProxy = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf<Class<*>>(listenerClass),
                            DownloadListener(billingClient, arrayOf<Any?>(completionHandler), 1)
                        )
                        val queryParams = billingClient.createParams(productType, products)
                        // When createParams returns null, no query is made.
                        if (queryParams != null) {
                            val clientClass = billingClient.clientClass
                            val queryMethod = billingClient.queryMethod
                            var clientInstance: Any? = null
                            if (!CrashGuard.isTracked(billingClient)) {
                                try {
                                    clientInstance = billingClient.clientInstance
                                } catch (th: Throwable) {
                                    CrashGuard.reportCrash(billingClient, th)
                                }
                            }
                            ErrorMessages.invokeMethod(clientClass, clientInstance, queryMethod, queryParams, listenerProxy)
                        }
                    } catch (th: Throwable) {
                        CrashGuard.reportCrash(ProductBillingClient::class.java, th)
                    }
                }
            }
        }
    }
}
