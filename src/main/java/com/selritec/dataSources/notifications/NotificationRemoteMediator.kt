/*
 * Fills the local notification table from the server for the Paging library. Each load fetches one
 * page by cursor, maps the server's records into NotificationModel rows, stores them, and reports
 * whether more pages exist. The pager reads from the database, so this class only writes to it,
 * and a network failure becomes a MediatorResult.Error.
 */
package com.selritec.dataSources.notifications

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import app.academia.models.NotificationModel
import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

@OptIn(ExperimentalPagingApi::class)
class NotificationRemoteMediator(private val repository: NotificationRepository) : RemoteMediator<Int, NotificationModel>() {

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, NotificationModel>
    ): MediatorResult {

        val loadKey = when (loadType) {
            // Appending uses the last loaded item's id as the cursor. When nothing is loaded yet,
            // this is null, the same key a refresh sends.
            LoadType.APPEND -> state.lastItemOrNull()?.id
            LoadType.REFRESH -> null
            // Prepending is never fetched; it reports the end at once.
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
        }
        // The fetch runs in the repository's MainScope and is awaited here. It yields a pair of
        // next cursor and error, and at most one of them is non-null.
        val (newKey, networkError) = repository.async {
            val result = repository.networkDataSource.fetchNotificationHistory(loadKey)
            when (result) {
                is Success -> {
                    withContext(Dispatchers.IO) {
                        val dto = result.value.push_notification_messages
                        // Both read and seen take the server's read flag, and a missing flag
                        // counts as false. Id strings that fail to parse become null, and the
                        // default profile picture path is turned into a null imageUrl.
                        val list = dto.map { info ->
                            NotificationModel(
                                id = info.id,
                                date = info.created_at,
                                read = info.read ?: false,
                                seen = info.read ?: false,
                                type = info.data.notification_method,
                                workId = info.data.work_id?.toLongOrNull(),
                                userId = info.data.user_id?.toIntOrNull(),
                                mentionId = info.data.mention_id?.toIntOrNull(),
                                analytics = info.data.analytics == "true",
                                text = info.in_app_display_data.text,
                                imageUrl = info.in_app_display_data.image_url.takeIf { it != "/images/s200_no_pic.png" },
                            )

                        }
                        repository.notificationHistoryDao.insertNotifications(list)

                        // A null cursor from the server means no older page, so pagination ends
                        // below.
                        val newKey = result.value.cursor_push_notification_id
                        newKey to null
                    }

                }
                is Failure -> {
                    NetworkErrorLogger.logError(result.error, "Failed to fetch notification history: $result")
                    null to result.error
                }

                else -> {
                    // Any other result gives no cursor and no error, so it is reported as Success
                    // with the end reached.
                    null to null
                }
            }
        }.await()

        return if (networkError != null) {
            MediatorResult.Error(RuntimeException(networkError.toString()))
        } else {
            // No further cursor means the history has been fully loaded
            val endOfPaginationReached = newKey == null

            MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
        }
    }

}
