/*
 * Stores and reads document collections through Room, each row holding a source work id, a
 * creation date and a bucket list. Writes run on Room's coroutine executor inside a transaction,
 * using the insertion adapter or a reusable prepared statement that is acquired before use and
 * released afterwards. Reads join each collection to its source work's metadata, count its member
 * rows, and turn every cursor row into a DocumentCollectionWork using the same date and bucket
 * converters the writes use. The LiveData reads are re-run whenever the collection,
 * collection_member or work_metadata table changes; the suspend reads run once.
 */
package com.selritec.dataSources.localStore;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import analytics.ActionInvoker;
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
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;



public final class DocumentCollectionDao_Impl implements DocumentCollectionDao {
    private final CollectionBucketConverter __collectionBucketConverter;
    private final DBWorkConverter __dBWorkConverter;
    /**
     * Used both to bind createdAt on insert and to rebuild it on read, so a stored timestamp turns
     * back into the same Date.
     */
    private final DateConverter __dateConverter = new DateConverter();
    private final RoomDatabase __db;
    /**
     * Binds a DocumentCollection into the insert statement below; used only by insertCollection.
     */
    private final EntityInsertionAdapter<DocumentCollection> __insertionAdapterOfDocumentCollection;
    /**
     * Each SharedSQLiteStatement compiles its SQL once and hands the statement out through
     * acquire, so every use must be paired with release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfUpdateBucketList;

    public DocumentCollectionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__collectionBucketConverter = new CollectionBucketConverter();
        this.__dBWorkConverter = new DBWorkConverter();
        this.__insertionAdapterOfDocumentCollection = new EntityInsertionAdapter<DocumentCollection>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an unsaved entity is not stored under key
                // 0. With OR REPLACE, a row that conflicts on a unique key is replaced instead of
                // raising an error.
                return "INSERT OR REPLACE INTO `collection` (`id`,`sourceWorkId`,`createdAt`,`bulkDownloadBuckets`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DocumentCollection value) {
                // Placeholders are 1-based and follow the column order above: 1 id, 2
                // sourceWorkId, 3 createdAt, 4 bulkDownloadBuckets.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getSourceWorkId());
                Long createdAtTimestamp = DocumentCollectionDao_Impl.this.__dateConverter.dateToTimestamp(value.getCreatedAt());
                // A null Date, or a converter that returns null, is stored as SQL NULL, not as
                // timestamp 0.
                if (createdAtTimestamp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, createdAtTimestamp.longValue());
                }
                // The bucket list is stored as one string column. A null result is bound as NULL
                // because bindString is not given a null value here.
                String tmpStr = DocumentCollectionDao_Impl.this.__collectionBucketConverter.toString(value.getBulkDownloadBuckets());
                if (tmpStr == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, tmpStr);
                }
            }
        };
        this.__preparedStmtOfUpdateBucketList = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 takes the serialized list and placeholder 2 the collection id. If
                // no row has that id, nothing changes and no error is raised.
                return "UPDATE collection set bulkDownloadBuckets=? WHERE id=?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause this clears every collection row.
                return "DELETE FROM collection";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE from collection WHERE id=?";
            }
        };
    }

    /**
     * Returns an empty list, so the database is not asked to supply any type converter instances
     * for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertCollection(final DocumentCollection collection, Continuation<? super Long> continuation) {
        // The true flag marks the work as transactional, so it runs on Room's transaction executor
        // and stays off the calling thread.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() {
                // endTransaction in the finally block commits only if setTransactionSuccessful was
                // reached. If binding or the insert throws, the insert is rolled back.
                DocumentCollectionDao_Impl.this.__db.beginTransaction();
                try {
                    // Returns the rowid SQLite reports for the row that was written, which is the
                    // new key when the bound id was 0.
                    Long insertedId = DocumentCollectionDao_Impl.this.__insertionAdapterOfDocumentCollection.insertAndReturnId(collection);
                    DocumentCollectionDao_Impl.this.__db.setTransactionSuccessful();
                    return insertedId;
                } finally {
                    DocumentCollectionDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateOrInsertCollection(final DocumentCollection documentCollection, Continuation<? super Long> continuation) {
        // withTransaction runs the ActionInvoker block as one transaction, so the interface's
        // default update-or-insert logic, with all the DAO calls it makes, commits or rolls back
        // as a whole.
        return RoomDatabaseKt.withTransaction(this.__db, new ActionInvoker(2, this, documentCollection), continuation);
    }

    // Entry point used by the transaction block to run the interface's default implementation.
    public static Object runUpdateOrInsertCollection(DocumentCollectionDao_Impl dao, DocumentCollection documentCollection, Continuation continuation) {
        // Public and static so the transaction block, which lives outside this class, can reach
        // the private method below.
        return dao.updateOrInsertCollectionDefault(documentCollection, continuation);
    }

    private Object updateOrInsertCollectionDefault(DocumentCollection documentCollection, Continuation continuation) {
        // DefaultImpls holds the Kotlin interface's default body as a static method that takes the
        // receiver. Passing this makes its DAO calls run against this implementation.
        return DocumentCollectionDao.DefaultImpls.updateOrInsertCollection(this, documentCollection, continuation);
    }

    @Override
    public Object updateBucketList(final long collectionId, final DbBulkDownloadBucketList bulkDownloadBuckets, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is bound before the try blocks, and the outer finally releases it
                // even when the update or the transaction fails.
                SupportSQLiteStatement stmt = DocumentCollectionDao_Impl.this.__preparedStmtOfUpdateBucketList.acquire();
                String tmpStr = DocumentCollectionDao_Impl.this.__collectionBucketConverter.toString(bulkDownloadBuckets);
                if (tmpStr == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, tmpStr);
                }
                // The statement is bound before the transaction starts; the transaction wraps only
                // the execution.
                stmt.bindLong(2, collectionId);
                try {
                    DocumentCollectionDao_Impl.this.__db.beginTransaction();
                    try {
                        // The affected-row count is discarded, so callers cannot tell whether the
                        // id existed.
                        stmt.executeUpdateDelete();
                        DocumentCollectionDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        DocumentCollectionDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    DocumentCollectionDao_Impl.this.__preparedStmtOfUpdateBucketList.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement takes no parameters, so it is acquired and executed directly.
                SupportSQLiteStatement stmt = DocumentCollectionDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    DocumentCollectionDao_Impl.this.__db.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        DocumentCollectionDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        DocumentCollectionDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    DocumentCollectionDao_Impl.this.__preparedStmtOfDeleteAll.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final long collectionId, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                SupportSQLiteStatement stmt = DocumentCollectionDao_Impl.this.__preparedStmtOfDelete.acquire();
                // Bound before the transaction; release in the outer finally returns the statement
                // for reuse.
                stmt.bindLong(1, collectionId);
                try {
                    DocumentCollectionDao_Impl.this.__db.beginTransaction();
                    try {
                        // 0 when no row has this id; the count is passed back to the caller boxed
                        // as an Integer.
                        int deletedRows = stmt.executeUpdateDelete();
                        DocumentCollectionDao_Impl.this.__db.setTransactionSuccessful();
                        return Integer.valueOf(deletedRows);
                    } finally {
                        DocumentCollectionDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    DocumentCollectionDao_Impl.this.__preparedStmtOfDelete.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public LiveData getAllCollectionsLiveData() {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // The INNER JOIN leaves out any collection whose source work has no work_metadata row. The
        // subquery counts member rows per collection. In DESC order SQLite places NULL createdAt
        // values after all dated rows, so the newest collection comes first.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT collection.*, work_metadata.work as sourceWork, (select count(*) from collection_member where collectionId=collection.id) as workCount from collection INNER JOIN work_metadata ON collection.sourceWorkId = work_metadata.workId ORDER BY collection.createdAt DESC", 0);
        // The tracker reruns call after any write to one of the three listed tables, including
        // changes to membership that only alter workCount. The false flag means the query does not
        // run inside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"collection_member", "collection", "work_metadata"}, false, new Callable<List<DocumentCollectionWork>>() {
            @Override
            public void finalize() {
                // The pooled query is bound once and reused on every rerun, so it cannot be
                // released after a single call. It is handed back only when this callable is
                // finalized.
                statement.release();
            }

            @Override
            public List<DocumentCollectionWork> call() {
                Long createdAtTimestamp;
                String bucketsValue;
                String sourceWorkValue;
                Cursor cursor = DBUtil.query(DocumentCollectionDao_Impl.this.__db, statement, false, null);
                try {
                    // Column indexes are looked up once, before the loop. A missing column throws
                    // instead of reading the wrong data.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int sourceWorkIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceWorkId");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int bucketsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bulkDownloadBuckets");
                    int sourceWorkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceWork");
                    int workCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workCount");
                    // Presized from the row count; an empty result yields an empty list, never
                    // null.
                    ArrayList<DocumentCollectionWork> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        long workId = cursor.getLong(sourceWorkIdIndex);
                        // isNull is checked first so a NULL column reaches the converter as null
                        // instead of reading as 0 and becoming a 1970 Date.
                        if (cursor.isNull(createdAtIndex)) {
                            createdAtTimestamp = null;
                        } else {
                            createdAtTimestamp = Long.valueOf(cursor.getLong(createdAtIndex));
                        }
                        Date createdAt = DocumentCollectionDao_Impl.this.__dateConverter.fromTimestamp(createdAtTimestamp);
                        // A NULL bucket column is passed to toList as null; what toList returns
                        // for null decides the list the caller sees.
                        if (cursor.isNull(bucketsIndex)) {
                            bucketsValue = null;
                        } else {
                            bucketsValue = cursor.getString(bucketsIndex);
                        }
                        DbBulkDownloadBucketList list = DocumentCollectionDao_Impl.this.__collectionBucketConverter.toList(bucketsValue);
                        if (cursor.isNull(sourceWorkIndex)) {
                            sourceWorkValue = null;
                        } else {
                            sourceWorkValue = cursor.getString(sourceWorkIndex);
                        }
                        // The source work is kept as a single string column in work_metadata and
                        // rebuilt into a DBWork here. A NULL column is passed through to the
                        // converter as null.
                        DBWork libraryEntryModel = DocumentCollectionDao_Impl.this.__dBWorkConverter.toLibraryEntryModel(sourceWorkValue);
                        // Read without a null check, since count(*) always yields a number and is
                        // 0 for a collection with no members.
                        int workCount = cursor.getInt(workCountIndex);
                        // The constructor order differs from the column order: id, workId, work,
                        // createdAt, workCount, bucket list.
                        arrayList.add(new DocumentCollectionWork(id, workId, libraryEntryModel, createdAt, workCount, list));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData getCollectionForWorkLiveData(long sourceWorkId) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // Same projection as the list query, filtered to one source work and with no ORDER BY. If
        // several collections share that work, the row returned first is not defined.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT collection.*, work_metadata.work as sourceWork, (select count(*) from collection_member where collectionId=collection.id) as workCount from collection INNER JOIN work_metadata ON collection.sourceWorkId = work_metadata.workId WHERE collection.sourceWorkId=?", 1);
        // Bound once when the LiveData is created; every rerun uses the same sourceWorkId.
        statement.bindLong(1, sourceWorkId);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"collection_member", "collection", "work_metadata"}, false, new Callable<DocumentCollectionWork>() {
            @Override
            public void finalize() {
                statement.release();
            }

            @Override
            public DocumentCollectionWork call() {
                Long createdAtTimestamp;
                String bucketsValue;
                String sourceWorkValue;
                DocumentCollectionWork documentCollectionWork = null;
                Cursor cursor = DBUtil.query(DocumentCollectionDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int sourceWorkIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceWorkId");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int bucketsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bulkDownloadBuckets");
                    int sourceWorkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceWork");
                    int workCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workCount");
                    // Only the first row is mapped. With no match, including a source work with no
                    // work_metadata row because of the INNER JOIN, the LiveData emits null.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        long workId = cursor.getLong(sourceWorkIdIndex);
                        if (cursor.isNull(createdAtIndex)) {
                            createdAtTimestamp = null;
                        } else {
                            createdAtTimestamp = Long.valueOf(cursor.getLong(createdAtIndex));
                        }
                        Date createdAt = DocumentCollectionDao_Impl.this.__dateConverter.fromTimestamp(createdAtTimestamp);
                        if (cursor.isNull(bucketsIndex)) {
                            bucketsValue = null;
                        } else {
                            bucketsValue = cursor.getString(bucketsIndex);
                        }
                        DbBulkDownloadBucketList list = DocumentCollectionDao_Impl.this.__collectionBucketConverter.toList(bucketsValue);
                        if (cursor.isNull(sourceWorkIndex)) {
                            sourceWorkValue = null;
                        } else {
                            sourceWorkValue = cursor.getString(sourceWorkIndex);
                        }
                        DBWork libraryEntryModel = DocumentCollectionDao_Impl.this.__dBWorkConverter.toLibraryEntryModel(sourceWorkValue);
                        int workCount = cursor.getInt(workCountIndex);
                        documentCollectionWork = new DocumentCollectionWork(id, workId, libraryEntryModel, createdAt, workCount, list);
                    }
                    return documentCollectionWork;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Object getAllCollections(Continuation<? super List<DocumentCollectionWork>> continuation) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT collection.*, work_metadata.work as sourceWork, (select count(*) from collection_member where collectionId=collection.id) as workCount  from collection INNER JOIN work_metadata ON collection.sourceWorkId = work_metadata.workId ORDER BY collection.createdAt DESC", 0);
        // Runs once and is not transactional. The CancellationSignal lets a cancelled coroutine
        // abort the running query.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<DocumentCollectionWork>>() {
            @Override
            public List<DocumentCollectionWork> call() {
                Long createdAtTimestamp;
                String bucketsValue;
                String sourceWorkValue;
                Cursor cursor = DBUtil.query(DocumentCollectionDao_Impl.this.__db, statement, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int sourceWorkIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceWorkId");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int bucketsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bulkDownloadBuckets");
                    int sourceWorkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceWork");
                    int workCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workCount");
                    ArrayList<DocumentCollectionWork> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        long workId = cursor.getLong(sourceWorkIdIndex);
                        if (cursor.isNull(createdAtIndex)) {
                            createdAtTimestamp = null;
                        } else {
                            createdAtTimestamp = Long.valueOf(cursor.getLong(createdAtIndex));
                        }
                        Date createdAt = DocumentCollectionDao_Impl.this.__dateConverter.fromTimestamp(createdAtTimestamp);
                        if (cursor.isNull(bucketsIndex)) {
                            bucketsValue = null;
                        } else {
                            bucketsValue = cursor.getString(bucketsIndex);
                        }
                        DbBulkDownloadBucketList list = DocumentCollectionDao_Impl.this.__collectionBucketConverter.toList(bucketsValue);
                        if (cursor.isNull(sourceWorkIndex)) {
                            sourceWorkValue = null;
                        } else {
                            sourceWorkValue = cursor.getString(sourceWorkIndex);
                        }
                        DBWork libraryEntryModel = DocumentCollectionDao_Impl.this.__dBWorkConverter.toLibraryEntryModel(sourceWorkValue);
                        int workCount = cursor.getInt(workCountIndex);
                        arrayList.add(new DocumentCollectionWork(id, workId, libraryEntryModel, createdAt, workCount, list));
                    }
                    return arrayList;
                } finally {
                    // Unlike the LiveData versions, the query runs a single time, so it is
                    // released back to the pool right after the cursor is closed.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getCollectionIdForSourceWork(long sourceWorkId, Continuation<? super Long> continuation) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // Reads collection alone, so unlike the join queries it finds a collection even when its
        // source work has no work_metadata row.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT collection.id from collection WHERE collection.sourceWorkId=?", 1);
        statement.bindLong(1, sourceWorkId);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<Long>() {
            @Override
            public Long call() {
                Cursor cursor = DBUtil.query(DocumentCollectionDao_Impl.this.__db, statement, false, null);
                try {
                    // Returns null when no row matches or the id column is NULL; otherwise returns
                    // the first matching id. For example, a call with sourceWorkId 7 and one match
                    // with id 3 returns 3.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
