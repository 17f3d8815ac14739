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
import kotlinx.coroutines.U_2
import kotlinx.coroutines.launch
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.Date
import kotlin.coroutines.CoroutineContext

/**
 * This class is its own CoroutineScope backed by MainScope, so launch() uses the main dispatcher
 * unless another is given.
 */
internal class LoginEventRecorder(
    context: Context,
    internal val loggingDataSource: NetworkExecutorHolder,
    private val sessionStore: SessionObserver,
    debugLogger: DebugLogger,
    private val appDeviceGuid: DeviceGuidStore
) : CoroutineScope {

    private val scope = MainScope()
    /**
     * logger and eventActor are declared above init on purpose. Initialisers run in declaration
     * order, and enqueueEvent in init needs both.
     */
    internal val logger = debugLogger.createLogger(LogTag.EVENT_RECORDER)
    private val eventActor = LoginEventActor(this, debugLogger)

    /**
     * Every new recorder queues one APP_START event. This block runs before fileWriter below is
     * assigned.
     */
    init {
        enqueueEvent(
            LoginEvent(
                guid = appDeviceGuid.guid,
                type = LoginEventType.APP_START.codeStr,
                time = Date(),
                userId = sessionStore.userId2
            )
        )
    }

    // In debug builds every event is also written to EventLog/login.json
    internal val fileWriter = if (DebugManager.enabled) {
        // mkdir creates only the EventLog level and relies on filesDir already existing.
        val eventLogDir = File(context.filesDir, "EventLog").apply {
            if (!this.exists()) {
                mkdir()
            }
        }
        // FileWriter is opened without append, so each new recorder truncates login.json.
        BufferedWriter(FileWriter(File(eventLogDir, "login.json")))
    } else {
        null
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The file write is launched on U_2.b and does not hold up the caller. The event reaches the
     * actor whether or not it is written.
     */
    fun enqueueEvent(event: LoginEvent) {
        logger.log("enqueueEvent ${event.toJson()}")
        launch(U_2.b) {
            // fileWriter is null outside debug builds, so nothing is written. Flushing after each
            // line keeps the file current.
            fileWriter?.run {
                write(event.toJson())
                newLine()
                flush()
            }
        }
        eventActor.enqueue(event)
    }

    /**
     * External events
     */

    fun logLogout(subtype: LoginSubtypeLogout) {
        enqueueEvent(
            LoginEvent(
                guid = appDeviceGuid.guid,
                type = LoginEventType.LOG_OUT.codeStr,
                time = Date(),
                subtype = subtype.codeStr,
                userId = sessionStore.userId2
            )
        )
    }

    fun logProblemReport(email: String?) {
        enqueueEvent(
            LoginEvent(
                guid = appDeviceGuid.guid,
                type = LoginEventType.REPORT_PROBLEM.codeStr,
                time = Date(),
                userId = sessionStore.userId2,
                data1 = email
            )
        )
    }

    /**
     * Login results always carry a null userId. data1 holds the email, and extra holds the
     * latency.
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
                guid = appDeviceGuid.guid,
                type = LoginEventType.LOGIN_RESULT.codeStr,
                time = Date(),
                subtype = result.codeStr,
                authType = authType.codeStr,
                extra = latency,
                reason = reason,
                userId = null,
                data1 = email,
                data2 = null,
                data3 = null,
                data4 = null
            )
        )
    }

    /**
     * data1 holds the email, data3 the email type and data4 the password type.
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
                guid = appDeviceGuid.guid,
                type = LoginEventType.LOGIN_ATTEMPT.codeStr,
                time = Date(),
                subtype = subtype.codeStr,
                authType = authType.codeStr,
                userId = sessionStore.userId2,
                data1 = email,
                data2 = null,
                data3 = emailType,
                data4 = passwordType
            )
        )
    }

    fun logQueryResult(emailType: String?, subtype: LoginSubtypeQueryResult, extra: String?) {
        enqueueEvent(
            LoginEvent(
                guid = appDeviceGuid.guid,
                type = LoginEventType.QUERY_RESULT.codeStr,
                time = Date(),
                subtype = subtype.codeStr,
                extra = extra,
                userId = sessionStore.userId2,
                data1 = emailType
            )
        )
    }

    /**
     * Failures share the QUERY_RESULT type and differ only by subtype. data1 holds the email here,
     * where logQueryResult puts the email type.
     */
    fun logQueryFailed(email: String, reason: String) {
        enqueueEvent(
            LoginEvent(
                guid = appDeviceGuid.guid,
                type = LoginEventType.QUERY_RESULT.codeStr,
                time = Date(),
                subtype = LoginSubtypeQueryResult.QUERY_FAILED.codeStr,
                reason = reason,
                userId = sessionStore.userId2,
                data1 = email
            )
        )
    }
}
