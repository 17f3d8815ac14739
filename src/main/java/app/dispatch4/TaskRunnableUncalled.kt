// Kinds of the merged class TaskRunnable (see TaskRunnable.kt) that nothing in this program builds:
// it runs only with kinds 0 (a pending recording signal), 14 (the two-finger swipe invoker) and 25
// (uploading the cached early crashes); the `when` entries and methods of the other kinds, the last
// (thanks-screen) branch among them, are never reached, and most of their classes exist nowhere
// here. The lines are kept as they were; the build never compiles this file (the pom excludes
// *Uncalled.*).

import actions.WorkerAction
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.d0_2
import androidx.work.CoroutineWorker
import capture.CaptureOutput
import com.selritec.ui.fragments.ReflowReaderFragment
import com.facebook.LoggingBehavior
import com.facebook.appevents.cloudbridge.AppEventType
import com.facebook.appevents.cloudbridge.AppEventUserAndAppDataField
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformer.DataProcessingParameterName
import com.facebook.appevents.cloudbridge.ConversionsAPICustomEventField
import com.facebook.appevents.cloudbridge.ConversionsAPISection
import com.facebook.appevents.cloudbridge.CustomEventField
import com.facebook.appevents.cloudbridge.OtherEventConstants
import com.facebook.appevents.cloudbridge.j_2
import com.facebook.appevents.cloudbridge.m_2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.instabug.bug.BugReporting
import com.instabug.bug.internal.video.ScreenRecordingService
import com.instabug.crash.CrashPlugin
import com.instabug.featuresrequest.ui.custom.IbFrRippleView
import com.instabug.featuresrequest.ui.custom.ThanksActivity
import com.soldebex.pdf.controls.f1_2
import com.soldebex.pdf.controls.u2_2
import crashcache.CrashRecords
import crashconfig.CrashConfigHandler
import crashconfig.CrashConfigListener
import crashsettings.CrashSettings
import crashstorage.CrashStorage
import crashsync.CrashSyncer
import database.DatabaseManager
import detection.SwipeGestureDetector
import earlycrash.EarlyCrashSender
import errors.ErrorFormatter
import futures.CancelledValue
import hangconfig.HangConfigHandler
import invocation.ButtonInvoker
import invocation.GestureInvoker
import invocation.ShakeInvoker
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import linkstate.LinkStatus
import observers.ObserverRegistration
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import recording.RecordingSession
import requests.CapiRequest
import sdkevents.SdkEventBus
import sdkutils.EventLogger
import sdkutils.JsonConverter
import session.SessionHandle
import session.SessionRunner
import session.SessionTask
import state.ToggleState
import threading.SerialExecutor
import upload.CrashUploaderFactory
import video.VideoUtils
import workers.WorkAction
import workers.WorkController

            1 -> run1()
            2 -> run2()
            3 -> run3()
            4 -> run4()
            5 -> run5()
            6 -> run6()
            7 -> run7()
            8 -> run8()
            9 -> run9()
            10 -> run10()
            11 -> run11()
            12 -> run12()
            13 -> run13()
            15 -> run15()
            16 -> run16()
            17 -> run17()
            18 -> run18()
            19 -> run19()
            20 -> run20()
            21 -> run21()
            22 -> run22()
            23 -> run23()
            24 -> runExecModeTask()
            26 -> run26()
            27 -> run27()
            28 -> invalidateRippleView()
            else -> {
                // Every kind outside 0 to 28, negatives included, treats target as a
                // ThanksActivity.
                val thanksActivity = target as ThanksActivity
                thanksActivity.finish()
                // The fade transition is set after finish, so it applies to closing this activity.
                thanksActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
    private fun run1() {
        val trimTask = target as VideoTrimTask
        val file = File(trimTask.videoPath)
        try {
            // On IOException or IllegalArgumentException the untrimmed file becomes the capture
            // output. Any other exception escapes and the service is not stopped.
            val trimmedFile = com.soldebex.pdf.model.e.k(file, VideoUtils.toTrimLimit(trimTask.trimBound))
            com.bumptech.glide.d_2.o(
                "IBG-Core",
                "Recorded video file size after trim: ${trimmedFile.length() / 1024} KB",
            )
            trimmedFile.also { (RecordingSession.getInstance().output as CaptureOutput).file = it }
        } catch (e: IOException) {
            e.printStackTrace()
            file.also { (RecordingSession.getInstance().output as CaptureOutput).file = it }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            file.also { (RecordingSession.getInstance().output as CaptureOutput).file = it }
        }
        (trimTask.recorder.service as ScreenRecordingService).apply {
            stopForeground(true)
            stopSelf()
        }
    }

    private fun run2() {
        val toggle = target as ToggleState
        val wasActive = toggle.active
        // This can only clear the flag, never set it. If it was active and suppressed it becomes
        // false, and in every other case it is unchanged.
        toggle.active = (wasActive && toggle.suppressed).not() && wasActive
    }

    private fun run3() {
        val handle = target as SessionHandle
        handle.link?.let {
            val status = it.status as LinkStatus
            // Release is skipped when the link is already released or being released. pending is
            // cleared either way.
            if (!status.released && !status.releasing) {
                it.release()
            }
        }
        handle.pending = null
    }

    private fun run4() {
        (target as SessionTask).execute()
    }

    private fun run5() {
        val worker = (target as SessionRunner).worker
        // The action is posted to the worker's executor, not run on this thread.
        worker.executor.execute(WorkerAction(worker, 14))
    }

    private fun run6() {
        val registration = target as ObserverRegistration
        // The registration is removed from both sources. If the first call throws, the second is
        // not made.
        registration.primary.unregister(registration)
        registration.secondary.unregister(registration)
    }

    private fun run7() {
        val owner = target as androidx.activity.m_2
        val runnable = owner.c
        // The stored runnable runs at most once and is cleared afterwards. If it throws, c stays
        // set.
        if (runnable != null) {
            runnable.run()
            owner.c = null
        }
    }

    private fun run8() {
        androidx.activity.s_2.a(target as androidx.activity.s_2)
    }

    private fun run9() {
        val processOwner = target as d0_2
        val lifecycleRegistry = processOwner.g
        // ON_PAUSE is dispatched only when the c count is zero, and d records that the pause
        // happened.
        if (processOwner.c == 0) {
            processOwner.d = true
            lifecycleRegistry.e(Lifecycle.Event.ON_PAUSE)
        }
        // ON_STOP needs the b count at zero and a prior pause, so a stop is never sent before a
        // pause.
        if (processOwner.b == 0 && processOwner.d) {
            lifecycleRegistry.e(Lifecycle.Event.ON_STOP)
            processOwner.e = true
        }
    }

    private fun run10() {
        val worker = target as CoroutineWorker
        // The future is cancelled only when the value is a CancelledValue.
        if (worker.g.b is CancelledValue) {
            worker.f.cancel(null)
        }
    }

    private fun run11() {
        val invoker = target as ButtonInvoker
        // The callback runs before lastInvoker is updated. In the shake and swipe paths it runs
        // after.
        invoker.callback.onInvoked(null)
        (InvocationManager.getInstance().lastInvoker as AtomicReference<Any>?)?.set(invoker)
    }

    private fun run12() {
        val invoker = target as ShakeInvoker
        com.bumptech.glide.d_2.f("IBG-Core", "Shake detected, invoking SDK")
        (InvocationManager.getInstance().lastInvoker as AtomicReference<Any>?)?.set(invoker)
        invoker.callback.onInvoked(null)
    }

    private fun run13() {
        val invoker = target as GestureInvoker
        // API 29 and below use the invoker's own context, and newer versions use the other source.
        // With no context nothing is set up and active is left unchanged.
        val context = if (Build.VERSION.SDK_INT <= 29) invoker.context else com.instabug.library.tracking.m_2.i.a()
        if (context != null) {
            try {
                val listener = SwipeListener(invoker, 2)
                invoker.detector = SwipeGestureDetector(context, listener)
                invoker.active = true
            } catch (e: Exception) {
                val message = e.message ?: "Couldn't initialize GestureDetector"
                com.bumptech.glide.d_2.h("IBG-Core", message, e)
            }
        }
    }

    private fun run15() {
        val controller = target as WorkController
        (controller.executor as SerialExecutor).post(WorkAction(controller, 0))
    }

    private fun run16() {
        val fragment = target as ReflowReaderFragment
        fragment.reflowContainer.translationY = 0.0.toFloat()
    }

    private fun run17() {
        val request = target as CapiRequest
        val graphPath = request.graphPath
        val pathComponents = graphPath?.split("/")
        // The graph path must split into exactly two parts. "a/b" passes, while "a/b/c" and a null
        // path are logged and dropped.
        if (pathComponents?.size != 2) {
            EventLogger.log(
                LoggingBehavior.DEVELOPER_ERRORS,
                "CAPITransformerWebRequests",
                "\n GraphPathComponents Error when logging: \n%s",
                request,
            )
            return
        }
        // If the credentials in m_2.c were never set, reading them throws. The request is then
        // logged and dropped before any data is built.
        val url = try {
            "${m_2.c.b}/capi/${m_2.c.a_3}/events"
        } catch (e: UninitializedPropertyAccessException) {
            EventLogger.log(
                LoggingBehavior.DEVELOPER_ERRORS,
                "CAPITransformerWebRequests",
                "\n Credentials not initialized Error when logging: \n%s",
                e,
            )
            return
        }
        val parameters = request.parameters
        val transformedEvents: List<Map<String, Any>>?
        if (parameters != null) {
            val requestData = JsonConverter.toMap(parameters).toMutableMap()
            requestData["custom_events"] = request.customEvents as Any
            val requestText = StringBuilder()
            for (key in requestData.keys) {
                requestText.append(key)
                requestText.append(" : ")
                requestText.append(requestData[key])
                requestText.append(System.getProperty("line.separator"))
            }
            EventLogger.log(
                LoggingBehavior.APP_EVENTS,
                "CAPITransformerWebRequests",
                "\nGraph Request data: \n\n%s \n\n",
                requestText,
            )
            val userData: MutableMap<String, Any> = LinkedHashMap()
            val appData: MutableMap<String, Any> = LinkedHashMap()
            val customEvents = ArrayList<Map<String, Any>>()
            val restOfData: MutableMap<String, Any> = LinkedHashMap()
            // The event entry must be present and must be a String, otherwise this cast throws.
            val eventName = requestData[OtherEventConstants.EVENT.rawValue] as String
            val eventType = when (eventName) {
                "MOBILE_APP_INSTALL" -> AppEventType.MOBILE_APP_INSTALL
                "CUSTOM_APP_EVENTS" -> AppEventType.CUSTOM
                else -> AppEventType.OTHER
            }
            // Only install and custom events get their fields sorted into user data, app data,
            // custom events and processing options.
            if (eventType != AppEventType.OTHER) {
                for ((key, value) in requestData) {
                    val field = AppEventUserAndAppDataField.values().firstOrNull { it.rawValue == key }
                    if (field != null) {
                        when (j_2.a[field]?.a) {
                            ConversionsAPISection.APP_DATA -> {
                                j_2.a[field]?.b?.rawValue?.let { appData[it] = value }
                            }
                            ConversionsAPISection.USER_DATA -> {
                                // USER_DATA holds a JSON object as text, and its keys are merged
                                // into userData. If the JSON is malformed it is logged and adds
                                // nothing.
                                if (field == AppEventUserAndAppDataField.USER_DATA) {
                                    try {
                                        userData.putAll(JsonConverter.toMap(JSONObject(value as String)))
                                    } catch (e: JSONException) {
                                        EventLogger.log(
                                            LoggingBehavior.APP_EVENTS,
                                            "AppEventsConversionsAPITransformer",
                                            "\n transformEvents JSONException: \n%s\n%s",
                                            value,
                                            e,
                                        )
                                    }
                                } else {
                                    j_2.a[field]?.b?.rawValue?.let { userData[it] = value }
                                }
                            }
                            else -> {}
                        }
                    } else {
                        val isCustomEventsKey = key == ConversionsAPISection.CUSTOM_EVENTS.rawValue
                        val isString = value is String
                        // Custom event lists are parsed only for CUSTOM requests, and only when
                        // the value is a String.
                        if (eventType == AppEventType.CUSTOM && isCustomEventsKey && isString) {
                            val appEvents = value as String
                            val parsedEvents: ArrayList<Map<String, Any>>? = try {
                                val events = ArrayList<Map<String, Any>>()
                                for (eventJson in JsonConverter.toList(JSONArray(appEvents))) {
                                    events.add(JsonConverter.toMap(JSONObject(eventJson)))
                                }
                                events
                            } catch (e: JSONException) {
                                EventLogger.log(
                                    LoggingBehavior.APP_EVENTS,
                                    "AppEventsConversionsAPITransformer",
                                    "\n transformEvents JSONException: \n%s\n%s",
                                    appEvents,
                                    e,
                                )
                                null
                            }
                            // An empty list or one that failed to parse adds no events. A CUSTOM
                            // request with none is not sent.
                            if (parsedEvents != null && parsedEvents.isNotEmpty()) {
                                val transformedCustomEvents = ArrayList<Map<String, Any>>()
                                for (event in parsedEvents) {
                                    val customData: MutableMap<String, Any> = LinkedHashMap()
                                    val transformedEvent: MutableMap<String, Any> = LinkedHashMap()
                                    for (eventKey in event.keys) {
                                        val customField = CustomEventField.values().firstOrNull { it.rawValue == eventKey }
                                        val mapping = customField?.let { j_2.b[it] }
                                        if (customField != null && mapping != null) {
                                            val capiField = mapping.b
                                            val section = mapping.a
                                            // A field with a section goes into custom_data only
                                            // when that section is CUSTOM_DATA. Fields without a
                                            // section become top-level event name or time.
                                            if (section != null) {
                                                if (section == ConversionsAPISection.CUSTOM_DATA) {
                                                    val rawValue = capiField.rawValue
                                                    customData[rawValue] = j_2.a(event[eventKey] as Any, eventKey) as Any
                                                }
                                            } else {
                                                try {
                                                    val rawValue = capiField.rawValue
                                                    // A value of the wrong type throws
                                                    // ClassCastException, which is logged below, and
                                                    // that field is skipped.
                                                    if (customField == CustomEventField.EVENT_NAME && event[eventKey] as String? != null) {
                                                        var name = event[eventKey] as String
                                                        // Map known event names to their Conversions API names
                                                        if (j_2.c.containsKey(name)) {
                                                            name = j_2.c[name]?.rawValue ?: ""
                                                        }
                                                        transformedEvent[rawValue] = name
                                                    } else if (customField == CustomEventField.EVENT_TIME && event[eventKey] as Int? != null) {
                                                        transformedEvent[rawValue] = j_2.a(event[eventKey] as Any, eventKey) as Any
                                                    }
                                                } catch (e: ClassCastException) {
                                                    EventLogger.log(
                                                        LoggingBehavior.APP_EVENTS,
                                                        "AppEventsConversionsAPITransformer",
                                                        "\n transformEvents ClassCastException: \n %s ",
                                                        ErrorFormatter.format(e),
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    // custom_data is left out entirely when no field mapped into
                                    // it.
                                    if (customData.isNotEmpty()) {
                                        transformedEvent[ConversionsAPISection.CUSTOM_DATA.rawValue] = customData
                                    }
                                    transformedCustomEvents.add(transformedEvent)
                                }
                                customEvents.addAll(transformedCustomEvents)
                            }
                        } else if (DataProcessingParameterName.values().firstOrNull { it.rawValue == key } != null) {
                            restOfData[key] = value
                        }
                    }
                }
            }
            transformedEvents = if (eventType != AppEventType.OTHER) {
                val installTime = requestData[OtherEventConstants.INSTALL_EVENT_TIME.rawValue]
                val commonData: MutableMap<String, Any> = LinkedHashMap()
                commonData[OtherEventConstants.ACTION_SOURCE.rawValue] = OtherEventConstants.APP.rawValue
                commonData[ConversionsAPISection.USER_DATA.rawValue] = userData
                commonData[ConversionsAPISection.APP_DATA.rawValue] = appData
                // Entries from restOfData are added last, so they replace action source, user data
                // or app data on equal keys.
                commonData.putAll(restOfData)
                when (eventType) {
                    // An install event with no install time produces nothing to send.
                    AppEventType.MOBILE_APP_INSTALL -> if (installTime == null) {
                        null
                    } else {
                        val installEvent: MutableMap<String, Any> = LinkedHashMap()
                        installEvent.putAll(commonData)
                        installEvent[ConversionsAPICustomEventField.EVENT_NAME.rawValue] =
                            OtherEventConstants.MOBILE_APP_INSTALL.rawValue
                        installEvent[ConversionsAPICustomEventField.EVENT_TIME.rawValue] = installTime
                        listOf(installEvent)
                    }
                    AppEventType.CUSTOM -> if (customEvents.isEmpty()) {
                        null
                    } else {
                        val events = ArrayList<Map<String, Any>>()
                        for (customEvent in customEvents) {
                            val mergedEvent: MutableMap<String, Any> = LinkedHashMap()
                            // Common fields go in first, so a custom event's own keys overwrite
                            // them when the keys clash.
                            mergedEvent.putAll(commonData)
                            mergedEvent.putAll(customEvent)
                            events.add(mergedEvent)
                        }
                        events
                    }
                    else -> null
                }
            } else {
                null
            }
        } else {
            transformedEvents = null
        }
        // OTHER events, installs without an install time, and custom requests that yield no events
        // all end here. Nothing is queued or sent for them.
        if (transformedEvents == null) {
            return
        }
        m_2.b().addAll(transformedEvents)
        // Keep at most 1000 queued events, dropping the oldest
        val overflow = kotlin.math.max(0, m_2.b().size - 1000)
        // For example, a queue of 1005 after adding gives an overflow of 5, so the list is
        // replaced to bring it back to 1000.
        if (overflow > 0) {
            m_2.d = kotlin.collections.v_2.J(overflow, m_2.b()) as MutableList<Map<String, Any>>
        }
        // Sends at most 10 events per call, taken from the front of the queue. For example, 23
        // queued gives a batch of 10 and leaves 13. The batch leaves the queue before the request
        // is made.
        val batchSize = kotlin.math.min(m_2.b().size, 10)
        val batch = m_2.b().slice(IntRange(0, batchSize - 1))
        m_2.b().subList(0, batchSize).clear()
        val payload: MutableMap<String, Any> = LinkedHashMap()
        payload["data"] = JSONArray(batch)
        payload["accessKey"] = m_2.c.c
        val jsonBody = JSONObject(payload)
        EventLogger.log(
            LoggingBehavior.APP_EVENTS,
            "CAPITransformerWebRequests",
            "\nTransformed_CAPI_JSON:\nURL: %s\nFROM=========\n%s\n>>>>>>TO>>>>>>\n%s\n=============\n",
            url,
            request,
            JSONObject(payload.filterKeys { it != "accessKey" }).toString(2),
        )
        val requestBody = jsonBody.toString()
        val headers = mapOf("Content-Type" to "application/json")
        val onResponse: (String?, Int) -> Unit = com.facebook.appevents.cloudbridge.l_2(batch)
        var openConnection: HttpURLConnection? = null
        try {
            val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            openConnection = connection
            connection.requestMethod = "POST"
            for (headerName in headers.keys) {
                connection.setRequestProperty(headerName, headers[headerName])
            }
            // This is always true here, because the method was set to POST just above.
            connection.doOutput = connection.requestMethod == "POST" || connection.requestMethod == "PUT"
            // 60000 ms gives a 60-second limit on connecting.
            connection.connectTimeout = 60000
            val outputStream: OutputStream = BufferedOutputStream(connection.outputStream)
            val writer = BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
            writer.use {
                it.write(requestBody)
                it.flush()
            }
            outputStream.close()
            val responseBuilder = StringBuilder()
            // The body is read only for response codes in m_2.a. For any other code an empty
            // string goes to the callback, with the code.
            if (m_2.a.contains(connection.responseCode)) {
                BufferedReader(InputStreamReader(connection.inputStream, "UTF-8")).use { reader ->
                    while (true) {
                        val line = reader.readLine() ?: break
                        responseBuilder.append(line)
                    }
                }
            }
            val response = responseBuilder.toString()
            EventLogger.log(
                LoggingBehavior.APP_EVENTS,
                "CAPITransformerWebRequests",
                "\nResponse Received: \n%s\n%s",
                response,
                connection.responseCode,
            )
            onResponse(response, connection.responseCode)
        } catch (e: UnknownHostException) {
            EventLogger.log(
                LoggingBehavior.APP_EVENTS,
                "CAPITransformerWebRequests",
                "Connection failed, retrying: \n%s",
                e.toString(),
            )
            // An unknown host is reported to the callback as status 503 with no body.
            onResponse(null, 503)
        } catch (e: IOException) {
            EventLogger.log(
                LoggingBehavior.DEVELOPER_ERRORS,
                "CAPITransformerWebRequests",
                "Send to server failed: \n%s",
                e.toString(),
            )
        } finally {
            openConnection?.disconnect()
        }
    }

    private fun run18() {
        (target as com.facebook.login.i_2).Y()
    }

    private fun run19() {
        (target as com.google.android.material.timepicker.e).m()
    }

    private fun run20() {
        BugReporting.h(target as IntArray)
    }

    private fun run21() {
        val fileCache = target as com.instabug.commons.caching.j_2
        u2_2.b(fileCache)
        fileCache.b()?.let { file ->
            file.takeIf { it.exists() }?.let(kotlin.io.l_2::Q)
        }
    }

    private fun run22() {
        (target as CrashPlugin).subscribeOnSDKEvents()
    }

    private fun run23() {
        val crashes = target as com.instabug.crash.e
        // The crash config is applied and the listener subscribed only when both settings objects
        // exist.
        if (com.instabug.library.settings.a.o() != null) {
            val featureSettings = com.instabug.library.settings.f_2.a().D
            if (featureSettings != null) {
                val settingsMap = kotlin.collections.C_2.z(featureSettings.values)
                (crashes.d.value as CrashConfigHandler).handle(settingsMap)
                SdkEventBus.getInstance().subscribe(crashes.c.value as CrashConfigListener)
            }
        }
        // Both assignments are made while holding the CrashStorage class lock.
        synchronized(CrashStorage::class.java) {
            CrashStorage.instance = CrashStorage(0)
            val holder = f1_2(21)
            holder.c = DatabaseManager.getInstance()
            f1_2.d = holder
        }
        com.instabug.crash.e.h()
        // Sync runs only when crash reporting is enabled and at least one record is stored.
        if (CrashSettings.isEnabled() && CrashRecords.count() > 0) {
            CrashSyncer.getInstance().sync()
        }
    }

    private fun runExecModeTask() {
        val sender = target as EarlyCrashSender
        val defaultMode = ExecutionModes.lazyDefault
        val mode = defaultMode.value
        val cache = sender.cache as com.instabug.early_crash.caching.j_2
        // A null result means there is nothing to upload. If the factory returns null, nothing
        // runs either.
        val latestEvent: Pair<String, JSONObject>? = mode.execute(com.instabug.early_crash.caching.g_2(cache))
        if (latestEvent != null) {
            val eventName = latestEvent.first
            val eventData = latestEvent.second
            (sender.uploaderFactory as CrashUploaderFactory).create(
                eventName,
                eventData,
                defaultMode.value,
                null,
            )?.run()
        }
    }

    private fun run26() {
        val hangs = target as com.instabug.fatalhangs.e
        // The hang config is applied only when both settings objects exist. e.h() runs in every
        // case.
        if (com.instabug.library.settings.a.o() != null) {
            val featureSettings = com.instabug.library.settings.f_2.a().D
            if (featureSettings != null) {
                val settingsMap = kotlin.collections.C_2.z(featureSettings.values)
                (hangs.b.value as HangConfigHandler).handle(settingsMap)
                (hangs.e.value as com.instabug.library.visualusersteps.d_2).a(hangs.e())
            }
        }
        com.instabug.fatalhangs.e.h()
    }

    private fun run27() {
        (target as com.instabug.fatalhangs.i_2).invoke()
    }

    private fun invalidateRippleView() {
        (target as IbFrRippleView).invalidate()
    }
