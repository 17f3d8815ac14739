/*
 * Copies the date of the latest stored notification into the notifications preferences file, as
 * epoch milliseconds under NewestViewedNotificationDate.
 */
package com.selritec.viewModels

import androidx.core.content.edit
import com.selritec.dataSources.PrefsFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class LatestNotificationDateSync(private val viewModel: NotificationHistoryViewModel) {
    suspend operator fun invoke() {
        // The DAO flow runs on the IO dispatcher, and this suspends until the flow yields a
        // non-null row. Only that first row is taken. If the flow ends without one, or the row's
        // date is null, nothing is written.
        viewModel.notificationHistoryRepository.notificationHistoryDao.getLatestNotification()
            .flowOn(Dispatchers.IO)
            .filterNotNull()
            .firstOrNull()
            ?.let { newestViewedNotificationDate ->
                newestViewedNotificationDate.date?.let { date ->
                    viewModel.appPrefs.getPrefs(PrefsFile.NOTIFICATIONS)
                        .edit {
                            putLong(
                                "NewestViewedNotificationDate",
                                date.time
                            )
                        }
                }
            }
    }
}
