/*
 * Implements the notification queue DAO on Room. The constructor prepares an insertion adapter, a
 * delete-by-id adapter and a shared clear statement, all bound to the one database. Each write
 * runs through CoroutinesRoom.execute inside an explicit transaction that commits only if nothing
 * throws before setTransactionSuccessful. Both reads run SELECT * with LIMIT 1 and map the first
 * row, if any, into a NotificationsQueue. getFirst re-runs that mapping whenever the table
 * changes, while getFirstSuspend runs it once.
 */
package com.selritec.dataSources.localStore

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.Collections
import java.util.concurrent.Callable

class NotificationQueueDao_Impl(database: RoomDatabase) : NotificationQueueDao {
    private val __db: RoomDatabase

    private val __insertionAdapterOfNotificationsQueue: EntityInsertionAdapter<NotificationsQueue>

    private val __deletionAdapterOfNotificationsQueue: EntityDeletionOrUpdateAdapter<NotificationsQueue>

    private val __preparedStmtOfClear: SharedSQLiteStatement

    init {
        this.__db = database
        this.__insertionAdapterOfNotificationsQueue =
            object : EntityInsertionAdapter<NotificationsQueue>(database) {
                // INSERT OR ABORT makes a conflicting row fail the statement with an exception,
                // which leaves the transaction in insert unmarked, so it rolls back. nullif(?, 0)
                // stores NULL instead of an id of 0: an entry built as NotificationsQueue(workId =
                // 42) binds 42 and 0 and is written with a NULL id.
                protected override fun createQuery(): String =
                    "INSERT OR ABORT INTO `notifications_queue` (`work_id`,`id`) VALUES (?,nullif(?, 0))"

                protected override fun bind(
                    statement: SupportSQLiteStatement,
                    entity: NotificationsQueue,
                ) {
                    // Placeholder indexes are 1-based and follow the column list, work_id then id.
                    statement.bindLong(1, entity.workId)
                    statement.bindLong(2, entity.id.toLong())
                }
            }
        this.__deletionAdapterOfNotificationsQueue =
            object : EntityDeletionOrUpdateAdapter<NotificationsQueue>(database) {
                // Rows are matched by id alone, so the entity's workId plays no part in a delete.
                protected override fun createQuery(): String = "DELETE FROM `notifications_queue` WHERE `id` = ?"

                protected override fun bind(
                    statement: SupportSQLiteStatement,
                    entity: NotificationsQueue,
                ) {
                    statement.bindLong(1, entity.id.toLong())
                }
            }
        this.__preparedStmtOfClear =
            object : SharedSQLiteStatement(database) {
                public override fun createQuery(): String = "DELETE FROM notifications_queue"
            }
    }

    public override suspend fun insert(notificationsQueue: NotificationsQueue) {
        // The second argument, true, marks the callable as running in a transaction, so Room runs
        // it on its transaction executor.
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertionAdapterOfNotificationsQueue.insert(notificationsQueue)
                    // Reached only if insert did not throw; without this call endTransaction rolls
                    // the insert back.
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun delete(notificationsQueue: NotificationsQueue) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // handle deletes by the entity's id; an id with no matching row deletes
                    // nothing and does not throw.
                    __deletionAdapterOfNotificationsQueue.handle(notificationsQueue)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun clear() {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                // The statement is acquired before the transaction and released in the outer
                // finally, so it goes back for reuse even when the delete or the commit throws.
                val _stmt: SupportSQLiteStatement = __preparedStmtOfClear.acquire()
                try {
                    __db.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                } finally {
                    __preparedStmtOfClear.release(_stmt)
                }
            }
        })
    }

    public override fun getFirst(): LiveData<NotificationsQueue?> {
        val _sql: String = "SELECT * FROM notifications_queue LIMIT 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // Observes the notifications_queue table: each change to it invalidates the LiveData,
        // which re-runs call while it has observers; false means the query is not wrapped in a
        // transaction.
        return __db.invalidationTracker.createLiveData(arrayOf(
            "notifications_queue",
        ), false, object : Callable<NotificationsQueue?> {
            // The query is released once the live data's callable is collected.
            protected fun finalize() {
                _statement.release()
            }

            public override fun call(): NotificationsQueue? {
                // The cursor is closed after every run, but the statement is kept, since call may
                // run again on the next invalidation.
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Columns are looked up by name, so the order SELECT * returns them in does
                    // not matter; a missing column throws.
                    val _cursorIndexOfWorkId: Int = getColumnIndexOrThrow(_cursor, "work_id")
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _result: NotificationsQueue?
                    if (_cursor.moveToFirst()) {
                        val _tmpWorkId: Long = _cursor.getLong(_cursorIndexOfWorkId)
                        val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
                        _result = NotificationsQueue(_tmpWorkId, _tmpId)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }
        })
    }

    public override suspend fun getFirstSuspend(): NotificationsQueue? {
        val _sql: String = "SELECT * FROM notifications_queue LIMIT 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        // Passing false runs this single read without a transaction; the cancellation signal lets
        // coroutine cancellation stop the query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
            object : Callable<NotificationsQueue?> {
                public override fun call(): NotificationsQueue? {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfWorkId: Int = getColumnIndexOrThrow(_cursor, "work_id")
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _result: NotificationsQueue?
                        if (_cursor.moveToFirst()) {
                            val _tmpWorkId: Long = _cursor.getLong(_cursorIndexOfWorkId)
                            val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
                            _result = NotificationsQueue(_tmpWorkId, _tmpId)
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        // Released right after the single run, unlike in getFirst, where the
                        // statement must survive repeated runs.
                        _statement.release()
                    }
                }
            })
    }

    public companion object {
        /**
         * No type converters are needed, because both columns are plain integers.
         */
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = Collections.emptyList()
    }
}
