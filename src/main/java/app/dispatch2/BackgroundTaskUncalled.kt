// Roles of the merged class BackgroundTask (see BackgroundTask.kt) that nothing in this program can
// reach: the branches of run() but task 6 (the feature-request form's prefill, which
// SwitchTaskRunnable's task 19 builds), and their helpers (the feedback kit's screenshot,
// view-hierarchy, feature-request, frustrating-experience, early-crash and span tasks, the sign-in
// provider's token task, the push and crash-report services' tasks, the performance monitor's
// metric tasks, emoji compat init, transitions) and the attachment-image constructor. Nothing
// constructs BackgroundTask with these task ids except app/gesture/TaskRunner.kt (id 16), a
// feedback-kit dispatcher that names many classes that exist nowhere; the types used below exist
// nowhere here. These lines are kept as
// they were; the build never compiles this file (the pom excludes *Uncalled.*).
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.instabug.library.networkv2.NetworkManager
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONException

class BackgroundTask {
    override fun run() {
        when (taskId) {
import androidx.fragment.app.H0_2
import androidx.fragment.app.T0_2
import applaunch.AppLaunchTracker
import assetcache.AssetCache
import backgroundthread.BackgroundRunner
import bugreport.BugReportFragment
import cacheexec.CacheExecMode
import callbackadapters.CallbackAdapter
import chatattachments.AttachmentImageCallback
import chatattachments.AttachmentImageLoader
import com.facebook.login.B_2
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.instabug.library.model.AssetEntity
import com.instabug.library.model.Attachment
import com.soldebex.pdf.controls.m2_2
import crashevents.EventMetadata
import crashreporting.CrashReporter
import display.DisplayUtils
import disposables.Disposables
import emojicallbacks.MetadataLoaderCallback
import emojiconfig.DefaultEmojiConfigFactory
import emojiloading.BackgroundEmojiLoader
import emojimetadata.ExecutorLoaderCallback
import emojimetadata.FontMetadataLoader
import emojimetadata.MetadataLoader
import eventhandlers.EventHandler
import eventlisteners.ListenerRegistry
import eventtypes.TimedEvent
import execution.NamedExecutor
import featuredetails.FeatureDetailsFragment
import featuredetails.FeatureDetailsPresenter
import featureimages.FeatureImagePresenter
import featureimages.ImageLoadedCallback
import featurelist.FeatureListFragment
import featurelist.FeatureListPresenter
import featurerequestcallbacks.FeatureRequestCallback
import featurerequestservice.FeatureRequestService
import frustration.FrustratingExperienceReporter
import frustration.FrustratingExperienceView
import frustration.MediaProjectionTask
import frustration.ReporterTask
import futures.ResultFuture
import launchstate.LaunchState
import launchtraces.TraceStage
import mainthread.MainThreadRunner
import networkcallbacks.RequestCallbackAdapter
import perfmetrics.GaugeRecord
import perfmetrics.NetworkRecord
import perfmetrics.PerfMetricEnvelope
import perfmetrics.TraceRecord
import perfsession.PerformanceSession
import perftransport.MetricTransport
import reportstate.ReportState
import retrofit2.S_2
import runtimeconfig.RuntimeConfig
import screenutils.BitmapSaveCallback
import screenutils.BitmapSavedTask
import screenutils.BitmapUtils
import screenutils.KeyboardStateTask
import screenutils.KeyboardUtils
import screenutils.KeyboardVisibilityListener
import sdkerrors.SdkException
import sdkerrors.ServiceException
import services.EarlyCrashesHandler
import services.IntentProcessingService
import storage.FileUtils
import timecapture.EventTimeCapture
import timecapture.TimeProvider
import usermetadata.CustomKeysStore
import viewhierarchy.ViewHierarchy
import viewhierarchy.ViewHierarchyTraversal
import viewhierarchystorage.ViewHierarchyFiles
import workprocessing.WorkProcessor
import workprocessing.WorkRunner
import workspecs.WorkSpecIds

    /**
     * The loader is not stored: the attachment becomes the target, and the context and callback
     * become the two arguments of the attachment-image task.
     */
    constructor(
        loader: AttachmentImageLoader,
        attachment: com.instabug.chat.model.b_2,
        context: Context,
        callback: AttachmentImageCallback,
    ) : this(attachment, CALLBACK_ON_ADD_FILE_UI_THREAD, context, callback)

    /**
     * Zips all saved view hierarchy images into one attachment, then deletes the images
     * directory and runs the callback.
     */
    private fun zipViewHierarchy() {
        val seed = target as ViewHierarchy
        val activity = firstArg as Activity
        val zipCallback = secondArg as Function0<Unit>
        var result: Uri? = null
        // Holding the ViewHierarchyFiles class lock keeps two zips in this process from running at
        // once, and blocks anything else that locks the same class object.
        synchronized(ViewHierarchyFiles::class.java) {
            // With no view or context nothing is zipped and result stays null, but the images
            // directory is still deleted and the callback still runs.
            if (seed.view != null && seed.view!!.context != null) {
                com.bumptech.glide.d_2.o("IBG-BR", "zip viewHierarchy images just started")
                var zos: ZipOutputStream? = null
                try {
                    // The name carries the current millis, e.g.
                    // view_hierarchy_attachment_1234.zip, in the attachments directory.
                    val zipFile = File(
                        "${FileUtils.getAttachmentsDirectory(seed.view!!.context)}${File.separator}" +
                            "view_hierarchy_attachment_" + System.currentTimeMillis() + ".zip"
                    )
                    zos = ZipOutputStream(FileOutputStream(zipFile))
                    for (viewHierarchy in ViewHierarchyTraversal.flatten(seed)) {
                        // Nodes with no image uri or path are skipped, so the zip may hold fewer
                        // entries than nodes, or none.
                        if (viewHierarchy.imageUri != null && viewHierarchy.imageUri!!.path != null) {
                            val viewHierarchyFile = File(viewHierarchy.imageUri!!.path)
                            // The entry is the node id plus ".png", e.g. id 5 gives "5.png". Two
                            // nodes with the same id make putNextEntry throw, which lands in the
                            // catch below.
                            zos.putNextEntry(ZipEntry("${viewHierarchy.id}.png"))
                            ViewHierarchyFiles.writeToZip(viewHierarchyFile, zos)
                            zos.closeEntry()
                            // The source image is deleted only after its entry is closed. A failed
                            // delete is not an error; it only skips the log line.
                            if (viewHierarchyFile.delete()) {
                                com.bumptech.glide.d_2.o("IBG-BR", "file zipped successfully")
                            }
                        }
                    }
                    com.bumptech.glide.d_2.o("IBG-BR", "zip viewHierarchy images done successfully")
                    // Set only after every entry is written, so any IOException leaves result null
                    // and no attachment is added.
                    result = Uri.fromFile(zipFile)
                } catch (iOException: IOException) {
                    com.bumptech.glide.d_2.h(
                        "IBG-BR", "zip viewHierarchy images got error: " + iOException.message, iOException)
                } finally {
                    // Null when opening the output stream failed.
                    if (zos != null) {
                        try {
                            zos.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        if (result != null) {
            com.bumptech.glide.d_2.o("IBG-BR",
                "viewHierarchy images zipped successfully, zip file uri: $result, time in MS: ${System.currentTimeMillis()}")
        }
        // The zip is attached only when a zip was made and there is a current target to take it.
        if (com.instabug.bug.o_2.e().a_3 != null && result != null) {
            com.instabug.bug.o_2.e().a_3?.a(result, Attachment.Type.VIEW_HIERARCHY)
        }
        // Delete the directory of the saved view hierarchy images.
        FileUtils.deleteDirectory(ViewHierarchyFiles.getImagesDirectory(activity))
        // Runs on this thread, after the directory is deleted, whether or not zipping succeeded.
        zipCallback()
    }

    /**
     * Creates the emoji font config, hands it the executor and starts loading the metadata.
     */
    private fun initEmojiCompat() {
        val outer = target as BackgroundEmojiLoader
        val futureBlock = firstArg as MetadataLoaderCallback
        val threadPool = secondArg as ThreadPoolExecutor
        try {
            // A missing provider throws here and is handled by the catch like any other failure.
            val provider = DefaultEmojiConfigFactory.create(outer.context)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            val res = provider.metadataLoader
            // If metadataLoader is not a FontMetadataLoader this cast throws, which the catch also
            // handles.
            val fontProvider = res as FontMetadataLoader
            // The executor is set under the loader's own lock before load() starts, so loading
            // uses this pool.
            synchronized(fontProvider.lock) { fontProvider.executor = threadPool }
            (provider.metadataLoader as MetadataLoader).load(ExecutorLoaderCallback(futureBlock, threadPool))
        } catch (th: Throwable) {
            // On failure the callback is told and the pool is shut down. On success the pool is
            // left running.
            futureBlock.onFailed(th)
            threadPool.shutdown()
        }
    }

    /**
     * Passes both captured times to the event handler, which is cached in a weak reference.
     */
    private fun dispatchCallback() {
        val event = firstArg as EventTimeCapture
        // Double-checked lookup: a lock-free read first, then a re-read under the ListenerRegistry
        // class lock, so only one thread at a time rebuilds the handler. The weak reference can be
        // cleared, which forces a rebuild.
        var cached: Any? = m2_2.j?.get()
        if (cached == null) {
            synchronized(ListenerRegistry::class.java) {
                cached = m2_2.j?.get()
                if (cached == null) {
                    cached = m2_2.r()
                    // A null handler is not cached, so the next call tries again.
                    if (cached != null) {
                        m2_2.j = WeakReference(cached)
                    }
                }
            }
        }
        // With no handler the event is dropped.
        val listener = cached as EventHandler?
        listener?.invoke(TimedEvent(event, secondArg as EventTimeCapture))
    }
            ACCEPT_CONSUMER -> {
                // The local name shadows the property, hence the qualified this.
                val target = this@BackgroundTask.target as BiConsumer<String, TaskResult>
                target.accept(firstArg as String, secondArg as TaskResult)
            }
            SCREENSHOT_CALLBACK -> {
                val image = firstArg as Bitmap
                val callback = secondArg as BitmapSaveCallback
                val dir = FileUtils.getAttachmentsDirectory(target as Context)
                // e.g. bug_1234_.jpg in the attachments directory.
                val file = File(dir, "bug_" + System.currentTimeMillis() + "_.jpg")
                try {
                    val stream = BufferedOutputStream(FileOutputStream(file))
                    val result = BitmapUtils.compress(image, Bitmap.CompressFormat.JPEG, stream)
                    // The stream is closed before posting, so the file is complete when the
                    // callback reads the uri.
                    stream.close()
                    // Respond on UI thread
                    Handler(Looper.getMainLooper()).post(BitmapSavedTask(result, Uri.fromFile(file), callback))
                } catch (e: IOException) {
                    // Errors reach the callback on this thread, not the main thread.
                    callback.onError(e)
                }
            }
            SOFT_MEASURE_KEYBOARD -> {
                // The result is posted to the main thread.
                val activity = firstArg as Activity?
                var isVisible: Boolean
                if (activity != null) {
                    val decorView = KeyboardUtils.findContentView(activity)
                    if (decorView != null) {
                        val r = Rect()
                        decorView.getWindowVisibleDisplayFrame(r)
                        // Example: if 100dp gives 200px, a root height of 2000 against a visible
                        // frame of 1500 leaves 500, which is over 200, so the keyboard counts as
                        // visible.
                        val threshold = DisplayUtils.dpToPx(activity, 100.0f)
                        isVisible = activity.window.decorView.rootView.height - r.height() > threshold
                    } else {
                        isVisible = false
                    }
                } else {
                    isVisible = false
                }
                val listener = secondArg as KeyboardVisibilityListener
                // The listener always gets a result. It is false when there is no activity or
                // content view.
                Handler(Looper.getMainLooper()).post(KeyboardStateTask(listener, isVisible, 0))
            }
            FEATURES_REQUEST_POST -> {
                val feature = firstArg as com.instabug.featuresrequest.models.b_2
                val listener = secondArg as FeatureRequestCallback
                val service = this@BackgroundTask.target as FeatureRequestService
                try {
                    // Only a JSONException while building the request is reported here, on this
                    // thread. Network results come through the callback.
                    val requestObj = FeatureRequestService.buildRequest(feature)
                    val callback = RequestCallbackAdapter(listener, 4)
                    (service.networkManager as NetworkManager).doRequest(
                        "FEATURES_REQUEST", 1, requestObj, callback)
                } catch (e: JSONException) {
                    listener.onFailed(e)
                }
            }
            MAIN_TITLE -> {
                // A detached presenter has no view, so nothing is set. A null title or description
                // leaves that text as it was.
                val replies = (this@BackgroundTask.target as FeatureDetailsPresenter).view
                replies?.let {
                    val title = firstArg as String?
                    title?.let { (replies as FeatureDetailsFragment).titleView?.text = it }
                    val desc = secondArg as String?
                    desc?.let { (replies as FeatureDetailsFragment).descriptionView?.text = it }
                }
            }
            LOAD_ASSET -> {
                val asset = firstArg as AssetEntity
                val cb = ImageLoadedCallback(this@BackgroundTask.target as FeatureImagePresenter,
                                secondArg as com.instabug.featuresrequest.models.a, 0)
                AssetCache.load(asset, cb)
            }
            EXECUTE_NAMED -> {
                NamedExecutor.execute(firstArg as String, secondArg as Runnable)
            }
            CALLBACK_ON_ADD_FILE_UI_THREAD -> {
                val attachment = this@BackgroundTask.target as com.instabug.chat.model.b_2
                // An attachment whose g() is null never invokes the callback.
                if (attachment.g() != null) {
                    BitmapUtils.loadAsset(firstArg as Context, attachment.g(), AssetEntity.AssetType.IMAGE,
                             CallbackAdapter(secondArg as AttachmentImageCallback, 21))
                }
            }
            WORK_EXECUTED -> {
                val processor = this@BackgroundTask.target as WorkProcessor
                val future = firstArg as ResultFuture<*>
                val wrapper = secondArg as WorkRunner
                // True is the default, so an interrupted or failed future counts as needing a
                // reschedule.
                var reschedule = true
                try {
                    // Blocks this thread until the work's future completes.
                    reschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                    // reschedule stays true
                } catch (e: ExecutionException) {
                    // reschedule stays true
                }
                // The runner is removed and listeners are told under one lock, so listeners see
                // the removal already done.
                synchronized(processor.lock) {
                    val id = WorkSpecIds.idOf(wrapper.workSpec)
                    val workSpecId = id.workSpecId
                    // Drop the finished runner and tell the listeners whether to reschedule.
                    if (processor.getWorkRunner(workSpecId) === wrapper) processor.removeWorkRunner(workSpecId)
                    androidx.work.r_2.d().a(WorkProcessor.TAG,
                        WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule)
                    for (listener in processor.executionListeners) {
                        listener.onExecuted(id, reschedule)
                    }
                }
            }
            END_VIEW_TRANSITION -> {
                val container = this@BackgroundTask.target as ViewGroup
                val effect = secondArg as androidx.fragment.app.f_2
                val view = firstArg as View
                container.endViewTransition(view)
                effect.c.a_3.c(effect)
            }
            TRANSITION_SET -> {
                val transitionInfo = secondArg as androidx.fragment.app.q_2
                val inFragment = this@BackgroundTask.target as T0_2
                val outFragment = firstArg as T0_2
                val transitionImpl = H0_2.a
                val inFrag = inFragment.c
                val outFrag = outFragment.c
                if (transitionInfo.o) outFrag.getEnterTransitionCallback()
                                         else inFrag.getEnterTransitionCallback()
            }
            GENERATE_START_SPAN -> {
                // Reports the launch type (cold, hot or warm) for the started activity.
                val app = this@BackgroundTask.target as AppLaunchTracker
                val activity = firstArg as Activity
                val timeSet = secondArg as TimeProvider
                val className = activity.javaClass.name
                val startInfo = app.launchState as LaunchState
                val activeTracesMap = startInfo.traces
                // While tracking, cold is reported only if coldLaunchReportable. An activity that
                // is already started reports nothing.
                if (startInfo.isLaunchTracking) {
                    val activityTrace = activeTracesMap[com.instabug.apm.model.a.ACTIVITY_START] as TraceStage?
                    activityTrace?.startTime = timeSet.now()
                    if (startInfo.isColdLaunch) { // cold start
                        if (app.coldLaunchReportable) app.reportLaunch(className, "cold")
                    } else if (startInfo.hadActivityStarted && !startInfo.isActivityStarted) { // hot start
                        app.reportLaunch(className, "hot")
                    } else if (!startInfo.hadActivityStarted && !startInfo.isActivityStarted) { // warm start
                        app.reportLaunch(className, "warm")
                    }
                } else if (startInfo.hadActivityStarted && !startInfo.isActivityStarted) { // could be hot start
                    val activityTrace = activeTracesMap[com.instabug.apm.model.a.ACTIVITY_START] as TraceStage?
                    activityTrace?.startTime = timeSet.now()
                    app.reportLaunch(className, "hot")
                }
                // Set after every branch, so a later call never sees cold, and reports hot only
                // once isActivityStarted is false again.
                startInfo.isColdLaunch = false
                startInfo.hadActivityStarted = true
                startInfo.isActivityStarted = true
            }
            LOGIN_GET_TOKEN -> {
                val responseContent = this@BackgroundTask.target as com.facebook.login.b_2
                val request = firstArg as com.facebook.login.o_2
                val instagramBundle = secondArg as Bundle?
                try {
                    // An SdkException from the first q call also lands in the catch, so q then
                    // runs again with the error.
                    responseContent.i(request, instagramBundle)
                    responseContent.q(request, instagramBundle, null)
                } catch (e: SdkException) {
                    responseContent.q(request, null, e)
                }
            }
            HANDLE_RESULTS_OR_ERRORS -> {
                val result = this@BackgroundTask.target as B_2
                val request = firstArg as com.facebook.login.o_2
                val instagramBundle = secondArg as Bundle?
                try {
                    result.i(request, instagramBundle)
                    result.p(request, instagramBundle)
                } catch (ex: ServiceException) {
                    val error = ex.getRequestError()
                    result.o(request, error.errorType, error.getErrorMessage(), error.errorCode.toString())
                } catch (ex: SdkException) {
                    result.o(request, null, ex.message, null)
                }
            }
            ZIP_VIEW_HIERARCHY -> {
                zipViewHierarchy()
            }
            SAVE_VIEW_HIERARCHY_IMAGE -> {
                val seed = target as com.instabug.bug.screenshot.c_2
                val viewHierarchy = firstArg as ViewHierarchy
                val completion = secondArg as com.instabug.bug.screenshot.a
                // When this flag is set nothing is saved and completion is never called.
                val shouldSkipSaving = seed.a_3
                if (!shouldSkipSaving) {
                    val bitmap = viewHierarchy.bitmap
                    // A null bitmap skips saving, but completion still runs.
                    if (bitmap != null) {
                        com.bumptech.glide.d_2.o("ActivityViewInspectorTask", "Started saving image on disk, viewHierarchyId: " + viewHierarchy.id)
                        // Without a view no file is written and imageUri stays unset, so zipping
                        // skips this node.
                        viewHierarchy.view?.let { vh ->
                            val folder = File(androidx.privacysandbox.ads.adservices.java.internal.a.q(
                                StringBuilder().append(ViewHierarchyFiles.getImagesDirectory(vh.context).absolutePath).append(File.separator),
                                viewHierarchy.id, ".png"
                            ))
                            try {
                                viewHierarchy.bitmap?.let { bmp -> FileUtils.saveBitmap(bmp, folder); viewHierarchy.imageUri = Uri.fromFile(folder) }
                                    ?: com.bumptech.glide.d_2.g("IBG-BR", "trying to save a null value bitmap")
                            } catch (e: IOException) {
                                com.bumptech.glide.d_2.h("IBG-BR", "save viewHierarchy image got error: " + e.message, e)
                            }
                        }
                        // Cleared even when saving failed, so the bitmap is not held after this
                        // task.
                        viewHierarchy.bitmap = null
                        com.bumptech.glide.d_2.o("ActivityViewInspectorTask", "view hierarchy image saved successfully, uri: " + viewHierarchy.imageUri)
                    }
                    completion.invoke()
                }
            }
            EARLY_CRASH_RATE_LIMITED -> {
                val task = target as EarlyCrashesHandler
                val id = firstArg as String
                val cacheExecMode = secondArg as CacheExecMode
                val cachingManager = task.cacheHandler as com.instabug.early_crash.caching.j_2
                val act = com.instabug.early_crash.caching.c_2(cachingManager, id)
                // The cache action runs through the given mode before the rate-limit warning is
                // logged.
                cacheExecMode.execute(act)
                com.bumptech.glide.d_2.f("IBG-CR", java.lang.String.format(
                    "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
                    *Arrays.copyOf(arrayOf<Any?>("Crashes"), 1)
                ))
            }
            REPORT_FRUSTRATING_EXPERIENCE -> {
                val reporter = target as FrustratingExperienceReporter
                val comment = firstArg as String?
                val duration = secondArg as Long?
                Disposables.dispose(reporter.disposable)
                ReportState.reset()
                // A null duration is reported as 0.
                val durationValue = duration ?: 0L
                // A cleared reference or a missing host activity skips the metadata, but the
                // report is still started below.
                val reporterView = (reporter.viewReference as WeakReference<*>).get() as FrustratingExperienceView?
                if (reporterView != null) {
                    val hostActivity = (reporterView as BugReportFragment).getHostActivity()
                    if (hostActivity != null) {
                        com.instabug.bug.o_2.e().f(hostActivity)
                        com.instabug.bug.o_2.e().a_3?.a("Frustrating experience")
                        if (comment != null) {
                            com.instabug.bug.o_2.e().a_3?.a(comment)
                        }
                        com.instabug.bug.o_2.e().a_3?.a(durationValue)
                    }
                }
                var usesScreenRecording = false
                // With the foreground service, a missing view or activity means no recording.
                // Otherwise the setting alone decides.
                if (RuntimeConfig.getInstance().usesForegroundService) {
                    val currentView = (reporter.viewReference as WeakReference<*>).get() as FrustratingExperienceView?
                    val context: Context? = if (currentView != null) {
                        (currentView as BugReportFragment).getHostActivity()
                    } else {
                        null
                    }
                    if (context != null && com.instabug.library.settings.f_2.a().v) {
                        // From API 34 on, recording is chosen only if the app requests this
                        // permission. Below that the setting is enough.
                        if (Build.VERSION.SDK_INT >= 34) {
                            // Screen recording needs the media projection foreground service permission.
                            var permissions: Array<String>? = null
                            val packageManager = context.packageManager
                            if (packageManager != null) {
                                val packageInfo = packageManager.getPackageInfo(context.packageName, 4096)
                                if (packageInfo != null) {
                                    permissions = packageInfo.requestedPermissions
                                }
                            }
                            if (permissions != null) {
                                for (permission in permissions) {
                                    if (permission == "android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION") {
                                        usesScreenRecording = true
                                        break
                                    }
                                }
                            }
                        } else {
                            usesScreenRecording = true
                        }
                    }
                } else {
                    usesScreenRecording = com.instabug.library.settings.f_2.a().v
                }
                // Recording starts on the main thread. Otherwise the report runs on a background
                // thread.
                if (usesScreenRecording) {
                    MainThreadRunner.run(MediaProjectionTask(reporter))
                } else {
                    BackgroundRunner.run(ReporterTask(reporter, 2))
                }
            }
            INIT_EMOJI_COMPAT -> {
                initEmojiCompat()
            }
            HANDLE_INTENT -> {
                val intent = firstArg as Intent
                val callback = secondArg as TaskCompletionSource<Void>
                val appIdentifier = target as IntentProcessingService
                try {
                    appIdentifier.handleIntent(intent)
                } finally {
                    // The result is set in finally, so waiters finish even if handleIntent throws.
                    // The exception still propagates.
                    callback.setResult(null)
                }
            }
            SET_CUSTOM_KEY -> {
                val key = firstArg as String
                val value = secondArg as String
                val composesist = target as CrashReporter
                val parserHelper = composesist.controller
                try {
                    val building = parserHelper.metadataStore
                    val crashMere = building.customKeys as CustomKeysStore
                    // A null key makes this throw IllegalArgumentException.
                    crashMere.setCustomKey(key, value)
                } catch (ex: IllegalArgumentException) {
                    val context = parserHelper.context
                    // Debuggable apps get the exception, others only a log line.
                    if (context != null && (context.applicationInfo.flags and 2) != 0) throw ex
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
                }
            }
            RECORD_EXCEPTION -> {
                val composesist = target as CrashReporter
                val parserHelper = composesist.controller
                val threadVar = Thread.currentThread()
                val timestamp = System.currentTimeMillis()
                val exceptionHandler = parserHelper.crashHandler
                // Skipped while a crash is being handled, so no non-fatal event is written during
                // a crash.
                if (exceptionHandler == null || !exceptionHandler.isHandlingCrash.get()) {
                    // e.g. 1234567 ms becomes 1234 s.
                    val timestampSeconds = timestamp / 1000
                    val activeSession = parserHelper.getCurrentSessionId()
                    // Without an open session the exception is only logged, not stored.
                    if (activeSession == null) {
                        Log.w("FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        val appFormatter = EventMetadata(activeSession, timestampSeconds,
                            secondArg as Map<String, String>)
                        val transportManager = parserHelper.eventPersister
                        val logMessage = "Persisting non-fatal event for session ".plus(activeSession)
                        if (Log.isLoggable("FirebaseCrashlytics", 2))
                            Log.v("FirebaseCrashlytics", logMessage, null)
                        transportManager.persistEvent(
                            firstArg as Throwable,
                            threadVar, "error", appFormatter, false)
                    }
                }
            }
            DISPATCH_CALLBACK -> {
                dispatchCallback()
            }
            DELIVER_RESPONSE -> {
                // Delivers the call's response, or a cancellation failure, to the callback.
                val kikObj = this@BackgroundTask.target as com.instabug.library.settings.g_2
                val call = kikObj.d as retrofit2.k
                // Cancellation is checked at delivery time. A call canceled after its response
                // arrived still gets a "Canceled" failure.
                val canceled = call.c.isCanceled()
                val onResponse = firstArg as retrofit2.f_2
                if (canceled) {
                    onResponse.g(call, IOException("Canceled"))
                } else {
                    onResponse.i(call, secondArg as S_2)
                }
            }
            DELIVER_FAILURE -> {
                val kikObj = target as com.instabug.library.settings.g_2
                val call = kikObj.d as retrofit2.k
                (firstArg as retrofit2.f_2).g(call, secondArg as Throwable)
            }
            HANDLE_RENEWAL -> {
                SessionManager.b(this@BackgroundTask.target as SessionManager,
                    firstArg as Context, secondArg as PerformanceSession)
            }
            LOG_TRACE_METRIC -> {
                val netRequest = this@BackgroundTask.target as MetricTransport
                val apiRequestBuilder = PerfMetricEnvelope.newBuilder()
                // The builder's instance may be shared, so it is copied before the trace field is
                // set on it.
                apiRequestBuilder.copyOnWrite()
                PerfMetricEnvelope.setTrace(apiRequestBuilder.instance as PerfMetricEnvelope, firstArg as TraceRecord)
                netRequest.enqueueMetric(apiRequestBuilder, secondArg as ApplicationProcessState)
            }
            LOG_NETWORK_METRIC -> {
                val netRequest = this@BackgroundTask.target as MetricTransport
                val apiRequestBuilder = PerfMetricEnvelope.newBuilder()
                // Same copy-before-set as the trace branch.
                apiRequestBuilder.copyOnWrite()
                PerfMetricEnvelope.setNetworkRequest(apiRequestBuilder.instance as PerfMetricEnvelope, firstArg as NetworkRecord)
                netRequest.enqueueMetric(apiRequestBuilder, secondArg as ApplicationProcessState)
            }
            else -> {
                // Reached by the gauge id and by any id not listed above.
                val netRequest = this@BackgroundTask.target as MetricTransport
                val apiRequestBuilder = PerfMetricEnvelope.newBuilder()
                apiRequestBuilder.copyOnWrite()
                PerfMetricEnvelope.setGauge(apiRequestBuilder.instance as PerfMetricEnvelope, firstArg as GaugeRecord)
                netRequest.enqueueMetric(apiRequestBuilder, secondArg as ApplicationProcessState)
            }
        }
    }
}
