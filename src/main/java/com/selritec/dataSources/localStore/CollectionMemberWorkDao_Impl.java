package com.selritec.dataSources.localStore;

import Cf.v_2;

import J0.f_2;

import P6.d_2;

import S5.q_2;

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

import l9.b_2;

import app.util2.k;

import pb.a;

/**
 * DAO for collection membership rows and the work metadata they join to. Each write runs in its
 * own transaction, and reads return members paired with their work.
 */
public final class CollectionMemberWorkDao_Impl implements CollectionMemberWorkDao {
    private final CollectionBucketConverter __collectionBucketConverter = new CollectionBucketConverter();
    private final RoomDatabase __db;
    private final DBWorkConverter __dBWorkConverter = new DBWorkConverter();
    private final EntityInsertionAdapter<CollectionMember> __insertionAdapterOfCollectionMember;
    private final EntityInsertionAdapter<WorkMetadata> __insertionAdapterOfWorkMetadata;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteCollection;
    private final SharedSQLiteStatement __preparedStmtOfDeleteCollectionMember;

    public CollectionMemberWorkDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCollectionMember = new EntityInsertionAdapter<CollectionMember>(database) {
            @Override
            public String createQuery() {
                // A zero id is bound as NULL, so SQLite assigns a fresh key when id is the integer
                // primary key. A nonzero id such as 7 replaces the row already holding id 7
                // instead of failing.
                return "INSERT OR REPLACE INTO `collection_member` (`id`,`collectionId`,`workId`,`bucket`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(f_2 statement, CollectionMember entity) {
                statement.y(1, entity.getId());
                statement.y(2, entity.getCollectionId());
                statement.y(3, entity.getWorkId());
                // The bucket is stored as an int. For a member to read back with the same bucket,
                // toCollectionBucket must undo toInt.
                statement.y(4, __collectionBucketConverter.toInt(entity.getBucket()));
            }
        };
        this.__insertionAdapterOfWorkMetadata = new EntityInsertionAdapter<WorkMetadata>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `work_metadata` (`workId`,`work`) VALUES (?,?)";
            }

            @Override
            public void bind(f_2 statement, WorkMetadata entity) {
                statement.y(1, entity.getWorkId());
                String _tmp = __dBWorkConverter.toString(entity.getWork());
                // A null from the converter is written through its own branch. The read side turns
                // a NULL work column back into a null string before calling toLibraryEntryModel.
                if (_tmp == null) {
                    statement.U(2);
                } else {
                    statement.a(2, _tmp);
                }
            }
        };
        // Only membership rows are removed. The work_metadata rows remain, so stored works outlive
        // the collections that referenced them.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM collection_member";
            }
        };
        this.__preparedStmtOfDeleteCollection = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every member of one collection. Its work_metadata rows are kept.
                return "DELETE from collection_member WHERE collectionId=?";
            }
        };
        this.__preparedStmtOfDeleteCollectionMember = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row for this collection and work pair. Other collections holding
                // the same work keep their rows.
                return "DELETE from collection_member WHERE collectionId=? AND workId=?";
            }
        };
    }

    /**
     * Both converters are created as fields of this class, so none has to be supplied from
     * outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final CollectionMemberWork collectionMember, Continuation<? super v_2> continuation) {
        // The body lives in the interface's default implementation. This DAO passes itself in, so
        // that body runs against this instance.
        return k.n(this.__db,
                (transactionContinuation) -> CollectionMemberWorkDao.DefaultImpls.insert(this, collectionMember, transactionContinuation),
                continuation);
    }

    /**
     * A member inserted alone stays invisible to the join queries until a WorkMetadata row with
     * the same workId exists.
     */
    @Override
    public Object insertInternal(final CollectionMember entity, Continuation<? super v_2> continuation) {
        return b_2.x(this.__db, new Callable<v_2>() {
            @Override
            public v_2 call() {
                __db.beginTransaction();
                try {
                    // On a key clash the existing row is replaced rather than the insert failing.
                    __insertionAdapterOfCollectionMember.insert(entity);
                    // Without this call endTransaction rolls back, so an exception from insert
                    // leaves the table unchanged.
                    __db.setTransactionSuccessful();
                    return v_2.a;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertInternal(final WorkMetadata workMetadata, Continuation<? super v_2> continuation) {
        return b_2.x(this.__db, new Callable<v_2>() {
            @Override
            public v_2 call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfWorkMetadata.insert(workMetadata);
                    __db.setTransactionSuccessful();
                    return v_2.a;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super v_2> continuation) {
        return b_2.x(this.__db, new Callable<v_2>() {
            @Override
            public v_2 call() {
                // The statement is shared, so it is acquired before the transaction. It is
                // released in the outer finally, after endTransaction, even if the delete throws.
                f_2 _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.o();
                        __db.setTransactionSuccessful();
                        return v_2.a;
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
        return b_2.x(this.__db, new Callable<Integer>() {
            @Override
            public Integer call() {
                f_2 _stmt = __preparedStmtOfDeleteCollection.acquire();
                _stmt.y(1, collectionId);
                try {
                    __db.beginTransaction();
                    try {
                        final Integer _result = _stmt.o();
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
        return b_2.x(this.__db, new Callable<Integer>() {
            @Override
            public Integer call() {
                f_2 _stmt = __preparedStmtOfDeleteCollectionMember.acquire();
                // Positions follow the WHERE clause: 1 is collectionId, 2 is workId.
                _stmt.y(1, collectionId);
                _stmt.y(2, workId);
                try {
                    __db.beginTransaction();
                    try {
                        final Integer _result = _stmt.o();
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
        // The first argument matches the number of ? placeholders in the SQL: 0 here, 1 in the
        // filtered queries. Every read uses an inner join, so a member whose workId has no
        // work_metadata row is left out of the result.
        final RoomSQLiteQuery _statement = a.e(0, "SELECT * FROM collection_member INNER JOIN work_metadata ON collection_member.workId = work_metadata.workId");
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return b_2.w(this.__db, _cancellationSignal, new Callable<List<CollectionMemberWork>>() {
            @Override
            public List<CollectionMemberWork> call() {
                // Cursor and statement are both given up in finally, so a converter exception
                // still frees them. Neither is used after the list is returned.
                final Cursor _cursor = q_2.h(__db, _statement);
                try {
                    final int _cursorIndexOfId = d_2.N(_cursor, "id");
                    final int _cursorIndexOfCollectionId = d_2.N(_cursor, "collectionId");
                    // Both joined tables have a workId column. The join condition makes them
                    // equal, so whichever one the name lookup finds gives the same value.
                    final int _cursorIndexOfWorkId = d_2.N(_cursor, "workId");
                    final int _cursorIndexOfBucket = d_2.N(_cursor, "bucket");
                    final int _cursorIndexOfWork = d_2.N(_cursor, "work");
                    // Sized to the row count. No rows yields an empty list, never null.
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
    public Object getCollectionMembersByCollectionId(final long collectionId,
            Continuation<? super List<CollectionMemberWork>> continuation) {
        TreeMap<Integer, RoomSQLiteQuery> queryPool = RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery _statement = a.e(1, "SELECT * FROM collection_member INNER JOIN work_metadata ON collection_member.workId = work_metadata.workId WHERE collection_member.collectionId=?");
        _statement.bindLong(1, collectionId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return b_2.w(this.__db, _cancellationSignal, new Callable<List<CollectionMemberWork>>() {
            @Override
            public List<CollectionMemberWork> call() {
                final Cursor _cursor = q_2.h(__db, _statement);
                try {
                    final int _cursorIndexOfId = d_2.N(_cursor, "id");
                    final int _cursorIndexOfCollectionId = d_2.N(_cursor, "collectionId");
                    final int _cursorIndexOfWorkId = d_2.N(_cursor, "workId");
                    final int _cursorIndexOfBucket = d_2.N(_cursor, "bucket");
                    final int _cursorIndexOfWork = d_2.N(_cursor, "work");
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
        // Only collection_member and work_metadata columns are selected, so the collection table's
        // own id column never competes with collection_member.id when "id" is looked up by name
        // below. A row appears only when its collection's sourceWorkId equals the argument.
        final RoomSQLiteQuery _statement = a.e(1, "SELECT collection_member.*, work_metadata.* FROM collection_member, collection INNER JOIN work_metadata ON collection_member.workId = work_metadata.workId  WHERE collection.id=collection_member.collectionId AND collection.sourceWorkId=?");
        _statement.bindLong(1, sourceWorkId);
        // The list is recomputed whenever any of these three tables changes. Each table the query
        // reads has to be named here, or changes to it will not refresh observers.
        return this.__db.getInvalidationTracker().createLiveData(new String[] {"collection_member","collection","work_metadata"}, new Callable<List<CollectionMemberWork>>() {
            @Override
            public List<CollectionMemberWork> call() {
                final Cursor _cursor = q_2.h(__db, _statement);
                try {
                    final int _cursorIndexOfId = d_2.N(_cursor, "id");
                    final int _cursorIndexOfCollectionId = d_2.N(_cursor, "collectionId");
                    final int _cursorIndexOfWorkId = d_2.N(_cursor, "workId");
                    final int _cursorIndexOfBucket = d_2.N(_cursor, "bucket");
                    final int _cursorIndexOfWork = d_2.N(_cursor, "work");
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
                    // Each run closes its own cursor but keeps the statement for the next run.
                    _cursor.close();
                }
            }

            // Every recomputation reuses this bound statement, so it is released only when the
            // callable is finalized, not after each run.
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
        // One work yields one entry per membership row, so a work in three collections returns
        // three items.
        final RoomSQLiteQuery _statement = a.e(1, "SELECT * FROM collection_member INNER JOIN work_metadata ON collection_member.workId = work_metadata.workId WHERE collection_member.workId = ? ");
        _statement.bindLong(1, workId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return b_2.w(this.__db, _cancellationSignal, new Callable<List<CollectionMemberWork>>() {
            @Override
            public List<CollectionMemberWork> call() {
                final Cursor _cursor = q_2.h(__db, _statement);
                try {
                    final int _cursorIndexOfId = d_2.N(_cursor, "id");
                    final int _cursorIndexOfCollectionId = d_2.N(_cursor, "collectionId");
                    final int _cursorIndexOfWorkId = d_2.N(_cursor, "workId");
                    final int _cursorIndexOfBucket = d_2.N(_cursor, "bucket");
                    final int _cursorIndexOfWork = d_2.N(_cursor, "work");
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
}
