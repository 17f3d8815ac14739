/*
 * Keeps the notification badge in step with the database: a Room flow re-runs the newest-unread
 * query whenever the NotificationModel table changes, runs it on the IO dispatcher, and each
 * emitted row sets showBadge and the overflow icon's visibility. Collecting suspends the caller
 * until it is cancelled.
 */
package com.selritec.ui.activities

import android.view.View
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.selritec.dataSources.localStore.LibraryDatabase_Impl
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import notificationhistory.NotificationHistoryDao_Impl
import notificationmodels.DaoQueryCallable
import app.academia.models.NotificationModel

/**
 * Starts observing the latest unread notification (new, not yet acknowledged) so that the
 * notification badge can be shown or hidden accordingly.
 */
internal suspend fun MainActivity.observeUnreadNotifications() {
    val notificationDao = notificationViewModel.notificationHistoryRepository.notificationHistoryDao as NotificationHistoryDao_Impl
    // The trailing 0 is the bound-argument count, since this SQL has no placeholders.
    val query = RoomSQLiteQuery.acquire("SELECT * FROM NotificationModel WHERE read=0 ORDER BY date DESC LIMIT 1", 0)
    val tableNames = arrayOf("NotificationModel")
    val callable = DaoQueryCallable(notificationDao, query, 0)
    CoroutinesRoom.createFlow(notificationDao.database as LibraryDatabase_Impl, false, tableNames, callable)
        .flowOn(Dispatchers.IO)
        .collect { unreadNotification: NotificationModel? ->
            val isNewNotification: Boolean = unreadNotification?.let {
                val newestNotificationDate = Date(
                    preferences.getLong(
                        "NewestViewedNotificationDate", 0L
                    )
                )
                // A row counts as new only if it is dated after the last viewed date; with no
                // stored value the default 0 means the epoch, so any later row shows the badge.
                newestNotificationDate < it.date
            } ?: false
            showBadge = isNewNotification
            overflowIcon?.visibility = if (isNewNotification) View.VISIBLE else View.GONE
        }
}
