/*
 * Marks one notification as read on the server and then updates the local history row, but only
 * when the server reports success.
 */
package com.selritec.dataSources.notifications

import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import com.selritec.network.api.NotificationReadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkNotificationRead(
    private val id: Long,
    private val repository: NotificationRepository
) {

    suspend fun markRead() {
        val ids = listOf(id)
        val result = repository.networkDataSource.markNotificationsRead(
            NotificationReadRequest(ids, null)
        )
        // Updating the local row only after Success keeps the local flag from showing read while
        // the server still says unread.
        if (result is Success) {
            withContext(Dispatchers.IO) {
                repository.notificationHistoryDao.markNotificationAsRead(id)
            }
        }
        // A failure is only logged, and the local row stays unchanged.
        if (result is Failure) {
            NetworkErrorLogger.logError(result.error, "Error marking as read")
        }
    }
}
