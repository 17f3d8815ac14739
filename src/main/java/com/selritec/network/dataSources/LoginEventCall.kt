/*
 * Sends its login event, captured at construction, to the logging API each time it is invoked, and
 * returns the API's response.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaLoggingApi
import com.selritec.network.api.LogEventResponse
import com.selritec.network.api.LoginEvent

class LoginEventCall(private val event: LoginEvent) :
    suspend (AcademiaLoggingApi) -> LogEventResponse {
    override suspend operator fun invoke(api: AcademiaLoggingApi): LogEventResponse =
        api.logLoginEvent(event)
}
