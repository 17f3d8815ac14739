// Kinds of the merged class DispatchCallable (see DispatchCallable.kt) that nothing in this program
// builds: the program runs it only with kind 15 (ModeSessionFilter asks each feature whether its session
// data is ready). The other kinds (0 to 14, 16 and the crash-upload else branch), the class comment
// that describes them, the @Throws list (its replay exception class exists nowhere) and the imports
// only they used are kept here as they were; most of their classes exist nowhere here. The build never
// compiles this file (the pom excludes *Uncalled.*).

// ---- moved from DispatchCallable.kt ----
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.WindowManager
import androidx.work.y_2
import callbacks.IndexedCallback
import capture.CaptureSettings
import com.google.protobuf.J_2
import com.google.protobuf.K_2
import com.google.protobuf.U_2
import com.google.protobuf.r0_2
import com.instabug.library.sessionreplay.C_2
import com.instabug.library.util.TimeUtils
import com.soldebex.pdf.controls.n3
import config.SettingsProvider
import core.AppContext
import core.ReplayStore
import crashes.CrashUploader
import delivery.ServiceStarter
import delivery.WakeLockHolder
import events.EventBatch

// ---- moved from DispatchCallable.kt ----
import jobs.Job
import limits.RateLimiter
import logging.Logger
import metadata.SessionMetadata
import models.Crash
import org.json.JSONException
import screenshots.ScreenshotFiles
import steps.EditHistoryStack
import app.ui.listeners.FileStore
import store.DataController
import store.ReadinessCheck
import sync.BlockingResult
import uploads.CrashService
import uploads.DeferredCallable
import windows.RootViewInfo
import windows.RootViewLocator

// ---- moved from DispatchCallable.kt ----
/**
 * Runs one of several unrelated tasks, chosen by kind. The types of first and second are fixed per
 * kind, and a mismatch throws ClassCastException from call(). Any kind above 16 runs the crash
 * upload branch.
 */

// ---- moved from DispatchCallable.kt ----
    @Throws(
        com.instabug.library.sessionreplay.monitoring.k::class,
        IOException::class,
        InterruptedException::class,
        ExecutionException::class,
        JSONException::class
    )

// ---- moved from DispatchCallable.kt ----
            0 -> {
                val cache = first as ConfigCache
                val container = second as ConfigContainer
                val storage = cache.storage
                // Only one thread at a time can write this file through storage, so concurrent
                // saves cannot interleave their bytes.
                synchronized(storage) {
                    // Mode 0 is Context.MODE_PRIVATE, so an existing file is truncated and fully
                    // replaced.
                    val stream = storage.context.openFileOutput(storage.fileName, 0)
                    try {
                        stream.write(container.json.toString().toByteArray(charset("UTF-8")))
                    } finally {
                        stream.close()
                    }
                }
                return null
            }

            1 -> {
                val canvas = second as Canvas
                val width = canvas.width
                val height = canvas.height
                val drawable = first as Drawable
                // Sizing the drawable to the whole canvas makes it fill the canvas. The same
                // canvas is returned so the caller can keep drawing on it.
                drawable.setBounds(0, 0, width, height)
                drawable.draw(canvas)
                return canvas
            }

            2 -> {
                val result = first as BlockingResult
                val latch = result.latch as CountDownLatch?
                val job = second as Job
                // The finally block counts the latch down even when the job throws, so a thread
                // waiting on it never blocks forever. The exception still leaves call().
                try {
                    result.value = job.call()
                } finally {
                    latch?.countDown()
                }
                return null
            }

            3 -> {
                val root = first as RootViewInfo
                root.view.draw(second as Canvas)
                return null
            }

            4 -> {
                val store = first as FileStore
                val parser = second as r0_2
                // Reads lock the same store object as the kind 5 write, so a reader never sees a
                // partly written file.
                synchronized(store) {
                    try {
                        store.context.openFileInput(store.fileName).use { fileInputStream ->
                            val abstractParser = parser as J_2
                            val input = com.google.protobuf.s_2.e(fileInputStream)
                            val message = abstractParser.b(input, J_2.b)
                            try {
                                input.a(0)
                            } catch (e: U_2) {
                                // The partly parsed message is attached before rethrowing. The
                                // outer catch then treats it as a bad cache and returns null.
                                throw e.setUnfinishedMessage(message)
                            }
                            J_2.a(message)
                            return message
                        }
                    } catch (e: U_2) {
                        y_2.H("Recoverable exception while reading cache: " + e.message)
                        return null
                    } catch (e: FileNotFoundException) {
                        y_2.H("Recoverable exception while reading cache: " + e.message)
                        return null
                    }
                }
            }

            5 -> {
                val store = first as FileStore
                val message = second as K_2
                synchronized(store) {
                    // Mode 0 overwrites the whole file with the message bytes on each save.
                    store.context.openFileOutput(store.fileName, 0).use { fileOutputStream ->
                        fileOutputStream.write(message.d())
                    }
                }
                return message
            }

            6 -> {
                val controller = first as DataController
                val batch = second as EventBatch
                return controller.process(batch.items)
            }

            7 -> {
                val replayStore = first as ReplayStore
                val metadata = second as SessionMetadata
                return (replayStore as com.instabug.library.sessionreplay.k).a(metadata)
            }

            8 -> {
                val monitor = first as com.instabug.library.sessionreplay.monitoring.c_2
                val operationsDirectory = second as com.instabug.library.sessionreplay.monitoring.t
                Logger.debug("[Monitoring] Initializing data store", "IBG-SR")
                monitor.d = operationsDirectory
                return true
            }

            9 -> {
                val callback = first as com.instabug.library.sessionreplay.m_2
                val source = second as com.instabug.library.sessionreplay.A_2
                // With no directory, the callback still runs, with an empty list.
                val directory = source.b() ?: return callback.invoke(emptyList<Any?>())
                // File.listFiles returns null when the path is not a directory or cannot be read,
                // so that case also yields an empty list.
                val list = directory.listFiles(com.instabug.library.datahub.n_2(source, 2))?.map { file ->
                    C_2(directory, file.name)
                } ?: emptyList()
                return callback.invoke(list)
            }

            10 -> {
                val directory = CaptureSettings.getScreenshotStore().getDirectory()
                return ScreenshotFiles.resolve(first as Context, second as String, directory)
            }

            11 -> {
                val context = AppContext.getContext()
                // Index 0 receives a message describing the outcome on every path, so the array
                // needs at least one slot.
                val error = second as Array<String>
                if (context != null) {
                    val directory = CaptureSettings.getScreenshotStore().getDirectory()
                    if (directory != null) {
                        if (directory.exists()) {
                            // The files are removed first because File.delete fails on a directory
                            // that still has entries.
                            directory.list()?.forEach { fileName ->
                                EditHistoryStack.deleteFile(fileName)
                            }
                            if (directory.delete()) {
                                error[0] = "VisualUserStep screenshot directory {$directory} deleted"
                                com.bumptech.glide.d_2.o("IBG-Core", error[0])
                                // True only when the directory itself was deleted. Every other
                                // path writes a reason and returns false.
                                return true
                            }
                            error[0] = "Couldn't delete directory $directory. Something went wrong"
                        } else {
                            error[0] = "Couldn't execute deleteFile(). Directory does not exist"
                        }
                    } else {
                        error[0] = "Couldn't execute deleteFile(). directory is null"
                    }
                } else {
                    error[0] = "Couldn't execute deleteFile(). Context is null"
                }
                return false
            }

            12 -> {
                val fileName = second as String
                return EditHistoryStack.deleteFile(fileName)
            }

            13 -> {
                val activity = first as Activity
                val maskingConfig = second as n3
                // The decor view is processed before the other root views, so its items come first
                // in the list.
                val maskedItems = ArrayList<Any?>()
                val ids = CaptureSettings.trackedIds
                activity.window?.peekDecorView()?.apply {
                    maskingConfig.a(CaptureSettings.nodeFactory.create(this), maskedItems, ids)
                }

                val settings = SettingsProvider.getSettings()
                val rootViewList = RootViewLocator.getRootViews(activity, ids)

                // Leave out dialog and modal bottom sheet windows unless the settings allow them
                val shownRoots = rootViewList.filter {
                    val root = it as RootViewInfo
                    val isModal = root.layoutParams.type == WindowManager.LayoutParams.TYPE_APPLICATION ||
                                 root.view.javaClass.name == "androidx.compose.material3.ModalBottomSheetWindow"
                    !isModal || settings.C
                }

                // Leave out the base application window, its decor view is handled above
                val overlayRoots = shownRoots.filter {
                    (it as RootViewInfo).layoutParams.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                }

                val rootViews = overlayRoots.map { CaptureSettings.nodeFactory.create((it as RootViewInfo).view) }

                for (view in rootViews) {
                    maskingConfig.a(view, maskedItems, ids)
                }

                return maskedItems
            }

            14 -> {
                val context = first as Context
                val message = second as Intent
                val starter = ServiceStarter.getInstance()
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (starter.messagingEvents as ArrayDeque<Intent>).offer(message)
                val intent = Intent("com.google.firebase.MESSAGING_EVENT").apply {
                    `package` = context.packageName
                }
                // Resolve the service handling messaging events once and cache its class name
                val targetIntentAction = synchronized(starter) {
                    var className = starter.serviceClassName as String?
                    if (className == null) {
                        val queryIntentServices = context.packageManager.resolveService(intent, 0)
                        val serviceInfo = queryIntentServices?.serviceInfo
                        if (serviceInfo == null) {
                            Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement")
                        } else if (context.packageName == serviceInfo.packageName && serviceInfo.name != null) {
                            // A name like ".Svc" is relative to the package, so in package "a.b"
                            // it becomes "a.b.Svc".
                            starter.serviceClassName = if (serviceInfo.name.startsWith(".")) {
                                context.packageName + serviceInfo.name
                            } else {
                                serviceInfo.name
                            }
                            className = starter.serviceClassName as String?
                        } else {
                            Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. Resolved service was: ${serviceInfo.packageName}/${serviceInfo.name}")
                        }
                    }
                    className
                }
                if (targetIntentAction != null) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: $targetIntentAction")
                    }
                    intent.setClassName(context.packageName, targetIntentAction)
                }
                // The result codes are -1 when the service started, 404 when no service matched,
                // 401 on a SecurityException, and 402 when a background start is refused.
                return try {
                    val startService = if (starter.hasWakeLockPermission(context)) {
                        WakeLockHolder.startWakefulService(context, intent)
                    } else {
                        val res = context.startService(intent)
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
                        res
                    }
                    // startService returns a null ComponentName when no service matched the
                    // intent.
                    if (startService != null) {
                        -1
                    } else {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        404
                    }
                } catch (e: SecurityException) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                    401
                } catch (e: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: $e")
                    402
                }
            }


// ---- moved from DispatchCallable.kt ----
            16 -> {
                val controller = first as DataController
                val items = second as ArrayList<String>
                return controller.processAll(items)
            }

            else -> {
                val uploader = first as CrashUploader
                val crash = second as Crash
                val rateLimiter = uploader.rateLimiter as RateLimiter
                val runnable: Runnable
                // While rate limited, nothing is uploaded and the limiter is not touched. The
                // returned runnable is built without contacting the service.
                if (rateLimiter.isRateLimited()) {
                    runnable = com.instabug.library.sessionreplay.monitoring.m_2(21, uploader, crash)
                } else {
                    // The start time is recorded before the request is sent, so the limiter counts
                    // this upload even if it fails.
                    rateLimiter.setLastRequestStartedAt(TimeUtils.currentTimeMillis())
                    com.bumptech.glide.d_2.f("IBG-CR", "Uploading crash: " + crash.id + " is handled: " + crash.handled)
                    val deferredCallable = DeferredCallable(uploader, crash)
                    (uploader.service as CrashService).reportCrash(crash, deferredCallable, false)
                    val callback = IndexedCallback(18)
                    val future = deferredCallable.future
                    // The listener is only attached while the future is still pending.
                    if (!future.isDone()) {
                        future.addListener(callback)
                    }
                    // This call blocks until the deferred result is available.
                    runnable = deferredCallable.get()
                }
                return runnable
            }
