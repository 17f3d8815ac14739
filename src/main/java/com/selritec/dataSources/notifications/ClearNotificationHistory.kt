/*
 * Deletes every locally cached notification through the repository's DAO, with no network call.
 */
package com.selritec.dataSources.notifications

class ClearNotificationHistory(private val repository: NotificationRepository) {

    suspend fun clearHistory() {
        repository.notificationHistoryDao.clearAllNotifications()
    }
}
