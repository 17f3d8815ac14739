/*
 * Marks a notification as read by sending its stored request to the API; the same request object
 * goes out on every invocation.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.NotificationReadRequest
import com.selritec.network.api.NotificationReadResponse

class NotificationReadCall(private val request: NotificationReadRequest) :
    suspend (AcademiaApi) -> NotificationReadResponse {
    override suspend operator fun invoke(api: AcademiaApi): NotificationReadResponse =
        api.markNotificationRead(request)
}
