/*
 * Supplies the hooks EventBatchUploader calls: the next pending LoginEvent, how to send it, and a
 * zero base delay. Sending goes through the executor held by the recorder's loggingDataSource, and
 * each result is written to the recorder's logger.
 */
package com.selritec.managers.logging

import app.debug.Assertions
import app.deeplink.DebugLogger
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Success
import com.selritec.managers.implementation.EventBatchUploader
import com.selritec.network.api.LogEventResponse
import com.selritec.network.api.LoginEvent
import com.selritec.network.dataSources.LoginEventCall

internal class LoginEventActor(
    val coroutineScope: LoginEventRecorder,
    debugLogger: DebugLogger
) : EventBatchUploader<LoginEvent>(coroutineScope, debugLogger) {

    override fun loadNextChunk(): LoginEvent? {
        // On an empty queue, poll() gives null, and the nullable cast keeps it null.
        return pendingEvents.poll() as LoginEvent?
    }

    override suspend fun uploadChunk(chunk: LoginEvent): DataResult<LogEventResponse> {
        return sendLoginEvent(chunk)
    }

    override fun getBaseDelay() = 0L

    suspend fun sendLoginEvent(event: LoginEvent): DataResult<LogEventResponse> {
        val eventResult = coroutineScope.loggingDataSource.executor.execute(LoginEventCall(event))
        coroutineScope.logger.log("sendEvent ${event.toJson()} result $eventResult")
        if (eventResult is Success<*>) {
            // Only a Success is checked: its value is cast to LogEventResponse and its success
            // flag is asserted.
            Assertions.assertLazy((eventResult.value as LogEventResponse).success) {
                "sendEvent failed: $eventResult"
            }
        }
        // Results are returned unchanged, whether they are a Success or not.
        return eventResult
    }
}
