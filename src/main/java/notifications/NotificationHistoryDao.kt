package notifications

import androidx.paging.PagingSource
import app.academia.models.NotificationModel
import kotlinx.coroutines.flow.Flow

/** Data access for the NotificationModel table of the library database. */
interface NotificationHistoryDao {
    /** Newest first; the pager reads every page from here. */
    fun getAll(): PagingSource<Int, NotificationModel>

    /** Rows with the same id are replaced. */
    suspend fun insertNotifications(notifications: List<NotificationModel>)

    suspend fun markNotificationAsRead(id: Long)

    suspend fun clearAllNotifications()

    /** The newest stored notification, null while the table is empty. */
    fun getLatestNotification(): Flow<NotificationModel?>
}
