package notificationmodels

import androidx.room.RoomSQLiteQuery
import app.academia.models.NotificationModel
import java.util.concurrent.Callable
import notificationhistory.NotificationHistoryDao_Impl

/** Room's query callable of the notification DAO: kind 0 reads the first row of [query], or null. */
class DaoQueryCallable(val dao: NotificationHistoryDao_Impl, val query: RoomSQLiteQuery, val kind: Int) : Callable<NotificationModel?> {
    override fun call(): NotificationModel? = dao.firstRow(query)
}
