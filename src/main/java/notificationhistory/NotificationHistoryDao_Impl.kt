/*
 * Implements NotificationHistoryDao on a Room database. Writes go through CoroutinesRoom.execute
 * inside a transaction: inserts use an INSERT OR REPLACE adapter, and the mark-read and clear
 * calls acquire a shared prepared statement and release it after each call. Every read goes
 * through readAll, which maps cursor columns onto NotificationModel. firstRow backs the
 * latest-notification flow through DaoQueryCallable. The inner paging source pages the table
 * newest first by LIMIT and OFFSET and invalidates itself whenever the table changes, so the pager
 * builds a fresh source from getAll.
 */
package notificationhistory

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.academia.models.NotificationModel
import com.selritec.dataSources.localStore.DateConverter
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import notificationmodels.DaoQueryCallable
import notifications.NotificationHistoryDao

/** The NotificationModel table's DAO, in the form of the other generated DAOs of the database. */
class NotificationHistoryDao_Impl(private val __db: RoomDatabase) : NotificationHistoryDao {
    /**
     * Converts between Date and the long stored in the date column; the insert binding and readAll
     * both use it.
     */
    private val __dateConverter = DateConverter()

    private val __insertionAdapterOfNotificationModel =
        object : EntityInsertionAdapter<NotificationModel>(__db) {
            // OR REPLACE makes a row with an existing id overwrite the stored one instead of
            // failing.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `NotificationModel` (`id`,`date`,`seen`,`read`,`type`,`workId`,`userId`,`mentionId`,`analytics`,`text`,`imageUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

            override fun bind(statement: SupportSQLiteStatement, entity: NotificationModel) {
                statement.bindLong(1, entity.id)
                // A date that converts to null throws here, so every inserted model needs a
                // convertible date.
                statement.bindLong(2, __dateConverter.dateToTimestamp(entity.date)!!)
                // Booleans are stored as 1 or 0, and readAll reads any nonzero value back as true.
                statement.bindLong(3, if (entity.seen) 1L else 0L)
                statement.bindLong(4, if (entity.read) 1L else 0L)
                statement.bindString(5, entity.type)
                // Nullable columns bind NULL when the property is null; userId and mentionId are
                // Ints widened to long.
                entity.workId?.let { statement.bindLong(6, it) } ?: statement.bindNull(6)
                entity.userId?.let { statement.bindLong(7, it.toLong()) } ?: statement.bindNull(7)
                entity.mentionId?.let { statement.bindLong(8, it.toLong()) } ?: statement.bindNull(8)
                // analytics keeps three states: true as 1, false as 0 and null as NULL.
                entity.analytics?.let { statement.bindLong(9, if (it) 1L else 0L) } ?: statement.bindNull(9)
                statement.bindString(10, entity.text)
                entity.imageUrl?.let { statement.bindString(11, it) } ?: statement.bindNull(11)
            }
        }

    private val __preparedStmtOfMarkNotificationAsRead = object : SharedSQLiteStatement(__db) {
        // The statement is compiled once and reused across calls, with the id bound anew each
        // time.
        override fun createQuery(): String = "UPDATE NotificationModel SET read = 1 WHERE id = ?"
    }

    private val __preparedStmtOfClearAllNotifications = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM NotificationModel"
    }

    /**
     * Each call makes a new source, because an invalidated source cannot load again.
     */
    override fun getAll(): PagingSource<Int, NotificationModel> = NotificationPagingSource()

    override suspend fun insertNotifications(notifications: List<NotificationModel>) {
        // The explicit transaction commits the whole list together, so a failure partway through
        // rolls back every row of the batch.
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __insertionAdapterOfNotificationModel.insert(notifications)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override suspend fun markNotificationAsRead(id: Long) {
        CoroutinesRoom.execute(__db, true, Callable {
            // The outer finally returns the statement even when the transaction throws, so later
            // calls can acquire it again.
            val _stmt = __preparedStmtOfMarkNotificationAsRead.acquire()
            _stmt.bindLong(1, id)
            try {
                __db.beginTransaction()
                try {
                    // An unknown id updates no rows and raises no error.
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfMarkNotificationAsRead.release(_stmt)
            }
        })
    }

    override suspend fun clearAllNotifications() {
        CoroutinesRoom.execute(__db, true, Callable {
            val _stmt = __preparedStmtOfClearAllNotifications.acquire()
            try {
                __db.beginTransaction()
                try {
                    // Deleting every row invalidates the table, which reloads the paging source
                    // and re-runs the latest-notification flow.
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfClearAllNotifications.release(_stmt)
            }
        })
    }

    override fun getLatestNotification(): Flow<NotificationModel?> =
        firstOf("SELECT * FROM NotificationModel ORDER BY date DESC LIMIT 1")

    /** The first row of [sql], read again whenever the table changes. */
    private fun firstOf(sql: String): Flow<NotificationModel?> =
        CoroutinesRoom.createFlow(__db, false, arrayOf("NotificationModel"), DaoQueryCallable(this, RoomSQLiteQuery.acquire(sql, 0), 0))

    /** The database that the flows of this DAO's queries watch. */
    val database: RoomDatabase get() = __db

    /** The first row of [statement], or null when it has none. */
    fun firstRow(statement: RoomSQLiteQuery): NotificationModel? {
        // The cursor is closed in finally even if mapping throws; readAll maps every row, but the
        // flow's LIMIT 1 keeps that to one.
        val _cursor = query(__db, statement, false, null)
        try {
            return readAll(_cursor).firstOrNull()
        } finally {
            _cursor.close()
        }
    }

    private fun readAll(_cursor: Cursor): List<NotificationModel> {
        // Column indexes are looked up by name once per cursor, and a missing column throws
        // instead of reading the wrong one.
        val _id = getColumnIndexOrThrow(_cursor, "id")
        val _date = getColumnIndexOrThrow(_cursor, "date")
        val _seen = getColumnIndexOrThrow(_cursor, "seen")
        val _read = getColumnIndexOrThrow(_cursor, "read")
        val _type = getColumnIndexOrThrow(_cursor, "type")
        val _workId = getColumnIndexOrThrow(_cursor, "workId")
        val _userId = getColumnIndexOrThrow(_cursor, "userId")
        val _mentionId = getColumnIndexOrThrow(_cursor, "mentionId")
        val _analytics = getColumnIndexOrThrow(_cursor, "analytics")
        val _text = getColumnIndexOrThrow(_cursor, "text")
        val _imageUrl = getColumnIndexOrThrow(_cursor, "imageUrl")
        // The list is sized to the cursor's row count, so filling it needs no growth.
        val _result = ArrayList<NotificationModel>(_cursor.count)
        while (_cursor.moveToNext()) {
            // Arguments follow NotificationModel's constructor order; nullable columns are checked
            // with isNull first, so NULL stays null instead of being read as a number.
            _result.add(NotificationModel(
                _cursor.getLong(_id),
                __dateConverter.fromTimestamp(_cursor.getLong(_date))!!,
                _cursor.getInt(_seen) != 0,
                _cursor.getInt(_read) != 0,
                _cursor.getString(_type),
                if (_cursor.isNull(_workId)) null else _cursor.getLong(_workId),
                if (_cursor.isNull(_userId)) null else _cursor.getInt(_userId),
                if (_cursor.isNull(_mentionId)) null else _cursor.getInt(_mentionId),
                if (_cursor.isNull(_analytics)) null else _cursor.getInt(_analytics) != 0,
                _cursor.getString(_text),
                if (_cursor.isNull(_imageUrl)) null else _cursor.getString(_imageUrl)))
        }
        return _result
    }

    /** Pages the table by offset; a change to the table invalidates it, so the pager reloads. */
    private inner class NotificationPagingSource : PagingSource<Int, NotificationModel>() {
        /**
         * The observer is held in a field because the tracker keeps only a weak reference to it;
         * it must live as long as this source.
         */
        private val observer = object : InvalidationTracker.Observer("NotificationModel") {
            override fun onInvalidated(tables: Set<String>) = invalidate()
        }

        init {
            // A weak observer lets a dropped source be collected without being removed from the
            // tracker.
            __db.invalidationTracker.addWeakObserver(observer)
        }

        /**
         * The key is a row offset centred on the anchor: anchor 50 with an initial load of 60
         * gives 20, and anchor 10 gives 0 after clamping.
         */
        override fun getRefreshKey(state: PagingState<Int, NotificationModel>): Int? =
            state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NotificationModel> {
            // A null key is the first load, which starts at offset 0.
            val offset = params.key ?: 0
            val _statement = RoomSQLiteQuery.acquire("SELECT * FROM NotificationModel ORDER BY date DESC LIMIT ? OFFSET ?", 2)
            _statement.bindLong(1, params.loadSize.toLong())
            _statement.bindLong(2, offset.toLong())
            // The read runs outside a transaction, and the query is released in finally once its
            // cursor is closed.
            val page = CoroutinesRoom.execute(__db, false, null, Callable {
                val _cursor = query(__db, _statement, false, null)
                try {
                    readAll(_cursor)
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            })
            // Offset 40 with load size 20 gives a previous key of 20, and offset 10 gives 0;
            // offset 0 has no previous page. A short page, such as 7 of 20, ends the list; a full
            // page at 40 gives 60.
            return LoadResult.Page(page, if (offset == 0) null else maxOf(0, offset - params.loadSize),
                if (page.size < params.loadSize) null else offset + page.size)
        }
    }

    companion object {
        /**
         * No type converters are reported to Room, because DateConverter is used directly by this
         * class.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
