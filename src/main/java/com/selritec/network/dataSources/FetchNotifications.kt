/*
 * Fetches notifications from the API ten at a time, continuing from cursor when it is not null.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.NotificationsResponse

class FetchNotifications (
    private val cursor: Long?
) {
    suspend operator fun invoke(
        api: AcademiaApi
    ): NotificationsResponse = api.getNotifications(10, cursor)
}
