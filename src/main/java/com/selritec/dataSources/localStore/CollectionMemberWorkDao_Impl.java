/*
 * Reads and writes collection membership rows, and the stored work metadata they join to, on a
 * Room database. Each write runs as a coroutine through CoroutinesRoom inside its own transaction,
 * using either an insertion adapter or a shared prepared statement that is acquired, executed and
 * released on every call. The suspend reads and the LiveData read join collection_member with
 * work_metadata on workId and map each row to a CollectionMemberWork. The two converter fields
 * turn the stored bucket integer and work string back into objects, and the write adapters use the
 * same converters in the other direction, so both sides must agree on the encoding.
 */
package com.selritec.dataSources.localStore;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;





import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;




public final class CollectionMemberWorkDao_Impl implements CollectionMemberWorkDao {
    /**
     * Shared by writes and reads: toInt encodes a bucket for the bucket column when binding, and
     * toCollectionBucket decodes that integer again for each row read.
     */
    private final CollectionBucketConverter __collectionBucketConverter = new CollectionBucketConverter();
    private final RoomDatabase __db;
    /**
     * Encodes a work into the text stored in the work column through toString, and rebuilds it
     * through toLibraryEntryModel when rows are read; a null string is written as SQL NULL and
     * passed back as null.
     */
    private final DBWorkConverter __dBWorkConverter = new DBWorkConverter();
    private final EntityInsertionAdapter<CollectionMember> __insertionAdapterOfCollectionMember;
    private final EntityInsertionAdapter<WorkMetadata> __insertionAdapterOfWorkMetadata;
    /**
     * Each shared statement is compiled once and reused; callers must pair every acquire with a
     * release, as the delete methods do in their outer finally blocks.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteCollection;
    private final SharedSQLiteStatement __preparedStmtOfDeleteCollectionMember;

    public CollectionMemberWorkDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Writes one CollectionMember per insert call; its four bind positions follow the column
        // order in the query below.
        this.__insertionAdapterOfCollectionMember = new EntityInsertionAdapter<CollectionMember>(database) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so an entity with id 0 is not stored
                // under key 0. Any other id is used as given, and on a constraint conflict INSERT
                // OR REPLACE removes the clashing row before inserting.
                return "INSERT OR REPLACE INTO `collection_member` (`id`,`collectionId`,`workId`,`bucket`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CollectionMember entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getCollectionId());
                statement.bindLong(3, entity.getWorkId());
                // The bucket is stored as the integer from the converter, not as its name, so
                // reads depend on toCollectionBucket mapping the same integers back.
                statement.bindLong(4, __collectionBucketConverter.toInt(entity.getBucket()));
            }
        };
        this.__insertionAdapterOfWorkMetadata = new EntityInsertionAdapter<WorkMetadata>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `work_metadata` (`workId`,`work`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WorkMetadata entity) {
                statement.bindLong(1, entity.getWorkId());
                // The converter may return null; that case binds SQL NULL, and the readers check
                // isNull before calling getString.
                String _tmp = __dBWorkConverter.toString(entity.getWork());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
            }
        };
        // Removes every membership row with no condition; work_metadata rows are not touched.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM collection_member";
            }
        };
        this.__preparedStmtOfDeleteCollection = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Binds position 1 to the collection id, and removes every member of that
                // collection.
                return "DELETE from collection_member WHERE collectionId=?";
            }
        };
        this.__preparedStmtOfDeleteCollectionMember = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes only the row pairing this collection with this work; position 1 is
                // collectionId and position 2 is workId.
                return "DELETE from collection_member WHERE collectionId=? AND workId=?";
            }
        };
    }

    /**
     * Returns an empty list, so the database supplies no extra type converters to this class; both
     * converters it uses are built as fields above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final CollectionMemberWork collectionMember, Continuation<? super Unit> continuation) {
        // Runs the interface's default insert logic inside a single Room transaction via
        // withTransaction, so the insertInternal calls it makes join that transaction and commit
        // or roll back together.
        return RoomDatabaseKt.withTransaction(this.__db,
                (transactionContinuation) -> CollectionMemberWorkDao.DefaultImpls.insert(this, collectionMember, transactionContinuation),
                continuation);
    }

    @Override
    public Object insertInternal(final CollectionMember entity, Continuation<? super Unit> continuation) {
        // Passing true runs the callable in a transaction context; endTransaction in finally rolls
        // back unless setTransactionSuccessful was reached. For example, if the adapter insert
        // throws, the success mark is skipped and nothing is kept.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfCollectionMember.insert(entity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertInternal(final WorkMetadata workMetadata, Continuation<? super Unit> continuation) {
        // Same transaction pattern as the member insert: write the metadata row, mark success,
        // then end the transaction in finally.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfWorkMetadata.insert(workMetadata);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before the transaction starts and released only after
                // it ends, in the outer finally, so it returns to the shared slot even when the
                // delete throws.
                SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteCollection(final long collectionId, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCollection.acquire();
                _stmt.bindLong(1, collectionId);
                try {
                    __db.beginTransaction();
                    try {
                        // executeUpdateDelete reports how many rows the DELETE affected, and that
                        // count is the coroutine's result.
                        final Integer _result = _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteCollection.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteCollectionMember(final long collectionId, final long workId, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCollectionMember.acquire();
                _stmt.bindLong(1, collectionId);
                _stmt.bindLong(2, workId);
                try {
                    __db.beginTransaction();
                    try {
                        final Integer _result = _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteCollectionMember.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllCollectionMembers(Continuation<? super List<CollectionMemberWork>> continuation) {
        TreeMap<Integer, RoomSQLiteQuery> queryPool = RoomSQLiteQuery.queryPool;
        // The query has no parameters, so the pooled statement is acquired with 0 bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM collection_member INNER JOIN work_metadata ON collection_member.workId = work_metadata.workId", 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false means the query is not wrapped in a transaction; the cancellation signal lets the
        // coroutine stop the query if it is cancelled.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<CollectionMemberWork>>() {
            @Override
            public List<CollectionMemberWork> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                    // Both joined tables have a workId column; whichever one this lookup finds,
                    // the join condition makes their values equal.
                    final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
                    final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
                    final int _cursorIndexOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "work");
                    // The list is sized from the row count up front; an empty result gives an
                    // empty list, not null.
                    final List<CollectionMemberWork> _result = new ArrayList<CollectionMemberWork>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpCollectionId;
                        _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                        final long _tmpWorkId;
                        _tmpWorkId = _cursor.getLong(_cursorIndexOfWorkId);
                        final int _tmpBucket;
                        _tmpBucket = _cursor.getInt(_cursorIndexOfBucket);
                        final DbBulkDownloadBucket _tmpBucket_1;
                        // Turns the stored integer back into a bucket with the same converter the
                        // insert adapter used to encode it.
                        _tmpBucket_1 = __collectionBucketConverter.toCollectionBucket(_tmpBucket);
                        final String _tmp;
                        // A NULL work column is handed to the converter as null rather than read
                        // with getString.
                        if (_cursor.isNull(_cursorIndexOfWork)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfWork);
                        }
                        final DBWork _tmpWork;
                        _tmpWork = __dBWorkConverter.toLibraryEntryModel(_tmp);
                        _result.add(new CollectionMemberWork(_tmpId, _tmpCollectionId, _tmpWorkId, _tmpWork, _tmpBucket_1));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // A suspend read runs its query once, so the pooled statement is released
                    // together with the cursor after that single run.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getCollectionMembersByCollectionId(final long collectionId,
            Continuation<? super List<CollectionMemberWork>> continuation) {
        TreeMap<Integer, RoomSQLiteQuery> queryPool = RoomSQLiteQuery.queryPool;
        // The WHERE clause filters on collection_member.collectionId, so only rows of the
        // requested collection that also have matching metadata are returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM collection_member INNER JOIN work_metadata ON collection_member.workId = work_metadata.workId WHERE collection_member.collectionId=?", 1);
        // Binds position 1 before execution; the statement is then captured by the callable that
        // runs the query.
        _statement.bindLong(1, collectionId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<CollectionMemberWork>>() {
            @Override
            public List<CollectionMemberWork> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                    final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
                    final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
                    final int _cursorIndexOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "work");
                    final List<CollectionMemberWork> _result = new ArrayList<CollectionMemberWork>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpCollectionId;
                        _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                        final long _tmpWorkId;
                        _tmpWorkId = _cursor.getLong(_cursorIndexOfWorkId);
                        final int _tmpBucket;
                        _tmpBucket = _cursor.getInt(_cursorIndexOfBucket);
                        final DbBulkDownloadBucket _tmpBucket_1;
                        _tmpBucket_1 = __collectionBucketConverter.toCollectionBucket(_tmpBucket);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfWork)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfWork);
                        }
                        final DBWork _tmpWork;
                        _tmpWork = __dBWorkConverter.toLibraryEntryModel(_tmp);
                        _result.add(new CollectionMemberWork(_tmpId, _tmpCollectionId, _tmpWorkId, _tmpWork, _tmpBucket_1));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<CollectionMemberWork>> getCollectionMembersBySourceWorkIdLiveData(
            final long sourceWorkId) {
        TreeMap<Integer, RoomSQLiteQuery> queryPool = RoomSQLiteQuery.queryPool;
        // Only collection_member and work_metadata columns are selected; collection is used just
        // to match members to collections whose sourceWorkId equals the bound value. This keeps
        // the id column below referring to collection_member.id and not collection.id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT collection_member.*, work_metadata.* FROM collection_member, collection INNER JOIN work_metadata ON collection_member.workId = work_metadata.workId  WHERE collection.id=collection_member.collectionId AND collection.sourceWorkId=?", 1);
        _statement.bindLong(1, sourceWorkId);
        // The LiveData re-runs the callable whenever any of the three listed tables changes, so
        // writes made through this class's inserts and deletes trigger a fresh list for observers.
        return this.__db.getInvalidationTracker().createLiveData(new String[] {"collection_member","collection","work_metadata"}, false, new Callable<List<CollectionMemberWork>>() {
            @Override
            public List<CollectionMemberWork> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column lookups are repeated on every re-run, because each invalidation opens
                    // a new cursor over the same statement.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                    final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
                    final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
                    final int _cursorIndexOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "work");
                    final List<CollectionMemberWork> _result = new ArrayList<CollectionMemberWork>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpCollectionId;
                        _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                        final long _tmpWorkId;
                        _tmpWorkId = _cursor.getLong(_cursorIndexOfWorkId);
                        final int _tmpBucket;
                        _tmpBucket = _cursor.getInt(_cursorIndexOfBucket);
                        final DbBulkDownloadBucket _tmpBucket_1;
                        _tmpBucket_1 = __collectionBucketConverter.toCollectionBucket(_tmpBucket);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfWork)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfWork);
                        }
                        final DBWork _tmpWork;
                        _tmpWork = __dBWorkConverter.toLibraryEntryModel(_tmp);
                        _result.add(new CollectionMemberWork(_tmpId, _tmpCollectionId, _tmpWorkId, _tmpWork, _tmpBucket_1));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here, because the statement must stay alive for
                    // later re-runs when the tables change.
                    _cursor.close();
                }
            }

            // The pooled statement is released only when the callable is finalized, after the
            // LiveData no longer needs to re-run the query.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getCollectionMembersByWorkId(final long workId,
            Continuation<? super List<CollectionMemberWork>> continuation) {
        TreeMap<Integer, RoomSQLiteQuery> queryPool = RoomSQLiteQuery.queryPool;
        // Filters on collection_member.workId, so every collection membership of one work is
        // returned, each row carrying that work's metadata.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM collection_member INNER JOIN work_metadata ON collection_member.workId = work_metadata.workId WHERE collection_member.workId = ? ", 1);
        _statement.bindLong(1, workId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<CollectionMemberWork>>() {
            @Override
            public List<CollectionMemberWork> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                    final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
                    final int _cursorIndexOfBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
                    final int _cursorIndexOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "work");
                    // The rows are mapped exactly as in the other readers, giving an empty list
                    // when the work belongs to no collection or has no metadata row to join to.
                    final List<CollectionMemberWork> _result = new ArrayList<CollectionMemberWork>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpCollectionId;
                        _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
                        final long _tmpWorkId;
                        _tmpWorkId = _cursor.getLong(_cursorIndexOfWorkId);
                        final int _tmpBucket;
                        _tmpBucket = _cursor.getInt(_cursorIndexOfBucket);
                        final DbBulkDownloadBucket _tmpBucket_1;
                        _tmpBucket_1 = __collectionBucketConverter.toCollectionBucket(_tmpBucket);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfWork)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfWork);
                        }
                        final DBWork _tmpWork;
                        _tmpWork = __dBWorkConverter.toLibraryEntryModel(_tmp);
                        _result.add(new CollectionMemberWork(_tmpId, _tmpCollectionId, _tmpWorkId, _tmpWork, _tmpBucket_1));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released after the single run, in the same finally that closes the cursor,
                    // so a failing row conversion still returns the statement to the pool.
                    _statement.release();
                }
            }
        }, continuation);
    }
}
