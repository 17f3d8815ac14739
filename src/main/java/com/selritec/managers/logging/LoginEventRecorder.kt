/*
 * Turns login-related actions into LoginEvent records and hands each one to a LoginEventActor for
 * upload. Every log method stamps an event with the device GUID and the current time, then passes
 * it to enqueueEvent. enqueueEvent logs the event, launches a file write on an IO dispatcher that
 * runs one task at a time, and enqueues the event on the actor. The recorder is its own
 * CoroutineScope, backed by a MainScope, and it is also the actor's coroutineScope argument.
 * Creating a recorder queues an APP_START event at once.
 */
package com.selritec.managers.logging

import android.content.Context
import app.debug.DebugManager
import app.deeplink.DebugLogger
import com.selritec.lib.DebugLogger.LogTag
import com.selritec.managers.SessionObserver
import com.selritec.network.api.LoginAuthType
import com.selritec.network.api.LoginEvent
import com.selritec.network.api.LoginEventType
import com.selritec.network.api.LoginSubtypeLoginAttempt
import com.selritec.network.api.LoginSubtypeLoginResult
import com.selritec.network.api.LoginSubtypeLogout
import com.selritec.network.api.LoginSubtypeQueryResult
import com.selritec.network.dataSources.NetworkExecutorHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.Date
import kotlin.coroutines.CoroutineContext

class LoginEventRecorder(
    context: Context,
    internal val loggingDataSource: NetworkExecutorHolder,
    private val sessionStore: SessionObserver,
    debugLogger: DebugLogger,
    val appDeviceGuid: DeviceGuidStore
) : CoroutineScope {

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main; coroutineContext exposes this scope's
     * context, so launches on the recorder run under its job.
     */
    private val scope = MainScope()
    /**
     * logger, eventActor and fileWriteDispatcher are declared above init. Kotlin runs initializers
     * in text order, and init's enqueueEvent call uses all three.
     */
    internal val logger = debugLogger.createLogger(LogTag.EVENT_RECORDER)
    /**
     * Receives this recorder, and later reads its loggingDataSource and logger when sending.
     */
    private val eventActor = LoginEventActor(this, debugLogger)
    // One write at a time, in the order events are queued
    private val fileWriteDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * Every new recorder queues one APP_START event. fileWriter below is created on first use.
     */
    init {
        enqueueEvent(
            LoginEvent(
                app_device_guid = appDeviceGuid.guid,
                event_type = LoginEventType.APP_START.codeStr,
                hit_at = Date(),
                user_id = sessionStore.getUserId()
            )
        )
    }

    // In debug builds every event is also written to EventLog/login.json
    internal val fileWriter by lazy {
        if (DebugManager.enabled) {
            // apply returns the File itself, so eventLogDir is the directory whether it already
            // existed or was just created.
            val eventLogDir = File(context.filesDir, "EventLog").apply {
                if (!this.exists()) {
                    mkdir()
                }
            }
            // Output is buffered, so enqueueEvent flushes after each line to push it to the file.
            BufferedWriter(FileWriter(File(eventLogDir, "login.json")))
        } else {
            null
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The file write is launched on Dispatchers.IO and does not hold up the caller. The event reaches the
     * actor whether or not it is written.
     */
    fun enqueueEvent(event: LoginEvent) {
        logger.log("enqueueEvent ${event.toJson()}")
        launch(fileWriteDispatcher) {
            // fileWriter is null when DebugManager.enabled was false at its first access. In that
            // case the block is skipped and nothing is written. The first access happens inside
            // this coroutine, on the IO dispatcher.
            fileWriter?.run {
                write(event.toJson())
                newLine()
                flush()
            }
        }
        // Runs as soon as launch returns, so the actor can receive the event before its file write
        // has finished.
        eventActor.enqueue(event)
    }

    /**
     * External events
     */

    fun logLogout(subtype: LoginSubtypeLogout) {
        enqueueEvent(
            LoginEvent(
                app_device_guid = appDeviceGuid.guid,
                event_type = LoginEventType.LOG_OUT.codeStr,
                hit_at = Date(),
                subtype = subtype.codeStr,
                user_id = sessionStore.getUserId()
            )
        )
    }

    fun logProblemReport(email: String?) {
        enqueueEvent(
            LoginEvent(
                app_device_guid = appDeviceGuid.guid,
                event_type = LoginEventType.REPORT_PROBLEM.codeStr,
                hit_at = Date(),
                user_id = sessionStore.getUserId(),
                email = email
            )
        )
    }

    /**
     * user_id is passed as null here rather than read from sessionStore, and source, medium and
     * tracking_token are null.
     */
    fun logLoginResult(
        authType: LoginAuthType,
        result: LoginSubtypeLoginResult,
        email: String?,
        reason: String,
        latency: String?
    ) {
        enqueueEvent(
            LoginEvent(
                app_device_guid = appDeviceGuid.guid,
                event_type = LoginEventType.LOGIN_RESULT.codeStr,
                hit_at = Date(),
                subtype = result.codeStr,
                auth_type = authType.codeStr,
                recommended_auth = latency,
                failure_reason = reason,
                user_id = null,
                email = email,
                source = null,
                medium = null,
                tracking_token = null
            )
        )
    }

    /**
     * authType and subtype are recorded by their codeStr values, and user_id is read from
     * sessionStore at call time.
     */
    fun logLoginAttempt(
        authType: LoginAuthType,
        subtype: LoginSubtypeLoginAttempt,
        email: String?,
        password: String?,
        emailType: String?,
        passwordType: String?
    ) {
        enqueueEvent(
            LoginEvent(
                app_device_guid = appDeviceGuid.guid,
                event_type = LoginEventType.LOGIN_ATTEMPT.codeStr,
                hit_at = Date(),
                subtype = subtype.codeStr,
                auth_type = authType.codeStr,
                user_id = sessionStore.getUserId(),
                email = email,
                source = null,
                medium = emailType,
                tracking_token = passwordType
            )
        )
    }

    fun logQueryResult(emailType: String?, subtype: LoginSubtypeQueryResult, extra: String?) {
        enqueueEvent(
            LoginEvent(
                app_device_guid = appDeviceGuid.guid,
                event_type = LoginEventType.QUERY_RESULT.codeStr,
                hit_at = Date(),
                subtype = subtype.codeStr,
                recommended_auth = extra,
                user_id = sessionStore.getUserId(),
                email = emailType
            )
        )
    }

    fun logQueryFailed(email: String, reason: String) {
        // Uses the same QUERY_RESULT event type as logQueryResult. The two are told apart only by
        // the fixed QUERY_FAILED subtype and the failure_reason.
        enqueueEvent(
            LoginEvent(
                app_device_guid = appDeviceGuid.guid,
                event_type = LoginEventType.QUERY_RESULT.codeStr,
                hit_at = Date(),
                subtype = LoginSubtypeQueryResult.QUERY_FAILED.codeStr,
                failure_reason = reason,
                user_id = sessionStore.getUserId(),
                email = email
            )
        )
    }
}
