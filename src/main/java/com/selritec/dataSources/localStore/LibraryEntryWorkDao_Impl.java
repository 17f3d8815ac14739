/*
 * Stores and reads library entries in a Room database, with LibraryEntry rows in the library_entry
 * table and WorkMetadata rows in the work_metadata table. Each write runs inside
 * CoroutinesRoom.execute and opens its own begin, set-successful, end transaction around an
 * insertion adapter or a shared prepared statement. Reads inner-join the two tables on workId and
 * map each cursor row into a LibraryEntryWork. Dates, sync states and the serialized work and
 * bookmark objects pass through converter instances held as fields, so the same conversions apply
 * on the way in and on the way out. Inserting a whole LibraryEntryWork goes through a suspending
 * Room transaction instead of an execute call.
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

import kotlinx.coroutines.flow.Flow;



/**
 * All state is set in the constructor and never reassigned, and every adapter and statement is
 * tied to the one RoomDatabase passed in.
 */
public final class LibraryEntryWorkDao_Impl implements LibraryEntryWorkDao {
    /**
     * Every callable runs against this database, and each write also uses it to begin and end its
     * explicit transaction.
     */
    private final RoomDatabase __db;
    /**
     * Shared by every call to insertInternal(LibraryEntry); it writes a full seven-column row.
     */
    private final EntityInsertionAdapter<LibraryEntry> __insertionAdapterOfLibraryEntry;
    private final EntityInsertionAdapter<WorkMetadata> __insertionAdapterOfWorkMetadata;
    /**
     * Each converter is created once per DAO and reused by every bind and every row mapping below.
     */
    private final DBBookmarkConverter __dBBookmarkConverter = new DBBookmarkConverter();
    private final DBWorkConverter __dBWorkConverter = new DBWorkConverter();
    private final DateConverter __dateConverter = new DateConverter();
    private final SyncStateConverter __syncStateConverter = new SyncStateConverter();
    /**
     * Shared statements are handed out through acquire and must be given back with release; each
     * write releases in a finally block so later calls can reuse the statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSyncState;
    private final SharedSQLiteStatement __preparedStmtOfUpdate;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteLibraryEntry;

    public LibraryEntryWorkDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfLibraryEntry = new EntityInsertionAdapter<LibraryEntry>(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With INSERT OR REPLACE, a row that breaks a uniqueness constraint replaces the
                // conflicting row instead of raising an error.
                return "INSERT OR REPLACE INTO `library_entry` (`workId`,`bookmark`,`work`,`createdAt`,`syncState`,`bookmarkId`,`message`) VALUES (?,?,?,?,?,?,?)";
            }

            // Binds values to the seven placeholders in column order. Nullable values are bound as
            // SQL NULL because bindString and bindLong take non-null arguments.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, LibraryEntry libraryEntry) {
                // workId is a primitive long, so it is always bound as a number and never as NULL.
                supportSQLiteStatement.bindLong(1, libraryEntry.getWorkId());
                // The bookmark object is serialized to text, and a null result from the converter
                // stores NULL in the bookmark column.
                String fromBookmark = LibraryEntryWorkDao_Impl.this.__dBBookmarkConverter.toString(libraryEntry.getBookmark_deprecated());
                if (fromBookmark == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fromBookmark);
                }
                String fromWork_deprecated = LibraryEntryWorkDao_Impl.this.__dBWorkConverter.toString(libraryEntry.getWork_deprecated());
                if (fromWork_deprecated == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, fromWork_deprecated);
                }
                // Dates are stored as a numeric timestamp. For example, a converter result of 1000
                // binds 1000 at position 4, and a null result binds NULL.
                Long dateToTimestamp = LibraryEntryWorkDao_Impl.this.__dateConverter.dateToTimestamp(libraryEntry.getCreatedAt());
                if (dateToTimestamp == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, dateToTimestamp.longValue());
                }
                // The sync state is stored as its integer code and bound unconditionally, so this
                // adapter never leaves the column NULL.
                supportSQLiteStatement.bindLong(5, (long) LibraryEntryWorkDao_Impl.this.__syncStateConverter.toInt(libraryEntry.getSyncState()));
                if (libraryEntry.getBookmarkId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, libraryEntry.getBookmarkId().longValue());
                }
                if (libraryEntry.getMessage() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, libraryEntry.getMessage());
                }
            }
        };
        // Writes the two-column work_metadata row and replaces on conflict, like the library entry
        // adapter.
        this.__insertionAdapterOfWorkMetadata = new EntityInsertionAdapter<WorkMetadata>(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "INSERT OR REPLACE INTO `work_metadata` (`workId`,`work`) VALUES (?,?)";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, WorkMetadata workMetadata) {
                supportSQLiteStatement.bindLong(1, workMetadata.getWorkId());
                // Uses the same work converter as the library entry's work column, so both tables
                // hold the work in the same text form.
                String fromWork = LibraryEntryWorkDao_Impl.this.__dBWorkConverter.toString(workMetadata.getWork());
                if (fromWork == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fromWork);
                }
            }
        };
        // Changes only syncState and leaves the other columns of the matching row untouched.
        this.__preparedStmtOfUpdateSyncState = new SharedSQLiteStatement(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE library_entry set syncState=? WHERE workId=?";
            }
        };
        // Placeholders are filled in the order bookmarkId, createdAt, syncState, then workId for
        // the WHERE clause.
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "UPDATE library_entry SET bookmarkId=?, createdAt=?, syncState=? WHERE workId=?";
            }
        };
        // Clears library_entry only and leaves rows in work_metadata in place.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM library_entry";
            }
        };
        // Removes the library_entry rows whose workId matches the bound value.
        this.__preparedStmtOfDeleteLibraryEntry = new SharedSQLiteStatement(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE from library_entry WHERE workId=?";
            }
        };
    }

    /**
     * The Object return follows the suspend-function convention: it is either the result or a
     * suspension marker while the transaction is pending.
     */
    @Override // com.selritec.dataSources.localStore.LibraryEntryWorkDao
    public Object insert(LibraryEntryWork libraryEntryWork, Continuation<? super Unit> continuation) {
        // The default insert body is handed to the transaction together with this DAO and the
        // entry, rather than being called directly.
        return RoomDatabaseKt.withTransaction(this.__db, new ActionInvoker(3, this, libraryEntryWork), continuation);
    }

    /**
     * Static forwarder to the private insertWork, so code holding only the DAO and the entry can
     * run the default insert body with this instance as the receiver.
     */
    public static Object insertWorkDelegate(LibraryEntryWorkDao_Impl libraryEntryWorkDao_Impl, LibraryEntryWork libraryEntryWork, Continuation continuation) {
        return libraryEntryWorkDao_Impl.insertWork(libraryEntryWork, continuation);
    }

    /**
     * Suspends until the delete commits. The shared statement is acquired inside the callable, on
     * the thread that runs it, not on the caller's thread.
     */
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {

            public Unit call() {
                // The statement is acquired before the transaction and released in the outer
                // finally, so it is returned even when the transaction fails.
                SupportSQLiteStatement acquire = LibraryEntryWorkDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    LibraryEntryWorkDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        // Marking success before endTransaction is what commits. If
                        // executeUpdateDelete throws, this line is skipped and endTransaction
                        // rolls back.
                        LibraryEntryWorkDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        LibraryEntryWorkDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    LibraryEntryWorkDao_Impl.this.__preparedStmtOfDeleteAll.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Resolves to the number of rows deleted, which is 0 when no entry has this workId.
     */
    public Object deleteLibraryEntry(final long workId, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {

            @Override // java.util.concurrent.Callable
            public Integer call() {
                SupportSQLiteStatement acquire = LibraryEntryWorkDao_Impl.this.__preparedStmtOfDeleteLibraryEntry.acquire();
                // workId is bound before the transaction starts; the callable captures it from the
                // final parameter.
                acquire.bindLong(1, workId);
                try {
                    LibraryEntryWorkDao_Impl.this.__db.beginTransaction();
                    try {
                        // executeUpdateDelete reports how many rows the DELETE touched; the count
                        // is boxed because the callable's result type is Integer.
                        Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                        LibraryEntryWorkDao_Impl.this.__db.setTransactionSuccessful();
                        return valueOf;
                    } finally {
                        LibraryEntryWorkDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    LibraryEntryWorkDao_Impl.this.__preparedStmtOfDeleteLibraryEntry.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Reads, once and in no specified order, every entry that has a matching work_metadata row;
     * the inner join drops entries without metadata.
     */
    public Object getAllLibraryEntryWorks(Continuation<? super List<LibraryEntryWork>> continuation) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // The query object comes from Room's shared pool and is bound to no arguments (count 0);
        // the finally block below gives it back.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from library_entry INNER JOIN work_metadata ON library_entry.workId = work_metadata.workId", 0);
        // false marks this as a read that needs no transaction; the result is delivered to the
        // continuation.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<LibraryEntryWork>>() {

            @Override // java.util.concurrent.Callable
            public List<LibraryEntryWork> call() {
                Cursor query = DBUtil.query(LibraryEntryWorkDao_Impl.this.__db, acquire, false, null);
                try {
                    // Column positions are looked up by name once, before the loop; a missing
                    // column throws instead of reading the wrong field.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "workId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "work");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "syncState");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "bookmarkId");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "message");
                    // Sized to the row count so the list does not need to grow while it is filled.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long workId = query.getLong(columnIndexOrThrow);
                        // The isNull checks keep a NULL column as a Java null rather than a
                        // default value, and that null is passed on to the converter.
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        DBWork libraryEntryModel = LibraryEntryWorkDao_Impl.this.__dBWorkConverter.toLibraryEntryModel(string);
                        Long valueOf = query.isNull(columnIndexOrThrow3) ? null : Long.valueOf(query.getLong(columnIndexOrThrow3));
                        Date fromTimestamp = LibraryEntryWorkDao_Impl.this.__dateConverter.fromTimestamp(valueOf);
                        // syncState is read with getInt and no NULL check, matching the adapter,
                        // which always writes a value.
                        LibraryEntry.SyncState syncState = LibraryEntryWorkDao_Impl.this.__syncStateConverter.toSyncState(query.getInt(columnIndexOrThrow4));
                        Long valueOf2 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                        String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        // The constructor takes the bookmark id and message before the sync state
                        // and date, so argument order differs from column order; the bookmark
                        // column itself is not read.
                        arrayList.add(new LibraryEntryWork(workId, libraryEntryModel, valueOf2, syncState, string2, fromTimestamp));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and the pooled query released even if mapping a row
                    // throws.
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Emits the joined list again whenever the watched tables change, newest createdAt first.
     * SQLite sorts NULL as the smallest value, so rows without a date come last.
     */
    public Flow<List<LibraryEntryWork>> getAllLibraryEntryWorksFlow() {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from library_entry INNER JOIN work_metadata ON library_entry.workId = work_metadata.workId ORDER BY createdAt DESC", 0);
        // The table names are the invalidation set: a write to either library_entry or
        // work_metadata re-runs the callable.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"library_entry", "work_metadata"}, new Callable<List<LibraryEntryWork>>() {

            @Override // java.util.concurrent.Callable
            public List<LibraryEntryWork> call() {
                // Each emission opens a fresh cursor on the same bound query object.
                Cursor query = DBUtil.query(LibraryEntryWorkDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "workId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "work");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "syncState");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "bookmarkId");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "message");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long workId = query.getLong(columnIndexOrThrow);
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        DBWork libraryEntryModel = LibraryEntryWorkDao_Impl.this.__dBWorkConverter.toLibraryEntryModel(string);
                        Long valueOf = query.isNull(columnIndexOrThrow3) ? null : Long.valueOf(query.getLong(columnIndexOrThrow3));
                        Date fromTimestamp = LibraryEntryWorkDao_Impl.this.__dateConverter.fromTimestamp(valueOf);
                        LibraryEntry.SyncState syncState = LibraryEntryWorkDao_Impl.this.__syncStateConverter.toSyncState(query.getInt(columnIndexOrThrow4));
                        Long valueOf2 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                        String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        arrayList.add(new LibraryEntryWork(workId, libraryEntryModel, valueOf2, syncState, string2, fromTimestamp));
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed on each run; the query object stays available for
                    // the next emission.
                    query.close();
                }
            }

            // The flow re-runs the query on every change, so the statement is only released with the callable.
            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Resolves to the joined row for workId, or to null when either table lacks that id.
     */
    public Object getLibraryEntryWorkById(long workId, Continuation<? super LibraryEntryWork> continuation) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // library_entry.workId is qualified because both joined tables have a workId column.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from library_entry INNER JOIN work_metadata ON library_entry.workId = work_metadata.workId WHERE library_entry.workId=?", 1);
        // Index 1 is the single placeholder declared by the second argument to acquire.
        acquire.bindLong(1, workId);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<LibraryEntryWork>() {

            @Override // java.util.concurrent.Callable
            public LibraryEntryWork call() {
                LibraryEntryWork libraryEntryWork;
                Cursor query = DBUtil.query(LibraryEntryWorkDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "workId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "work");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "syncState");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "bookmarkId");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "message");
                    // Only the first row is mapped; any further rows for the same id are ignored.
                    if (query.moveToFirst()) {
                        long workId = query.getLong(columnIndexOrThrow);
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        DBWork libraryEntryModel = LibraryEntryWorkDao_Impl.this.__dBWorkConverter.toLibraryEntryModel(string);
                        Long valueOf = query.isNull(columnIndexOrThrow3) ? null : Long.valueOf(query.getLong(columnIndexOrThrow3));
                        Date fromTimestamp = LibraryEntryWorkDao_Impl.this.__dateConverter.fromTimestamp(valueOf);
                        LibraryEntry.SyncState syncState = LibraryEntryWorkDao_Impl.this.__syncStateConverter.toSyncState(query.getInt(columnIndexOrThrow4));
                        Long valueOf3 = query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5));
                        String string2 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        libraryEntryWork = new LibraryEntryWork(workId, libraryEntryModel, valueOf3, syncState, string2, fromTimestamp);
                    } else {
                        // An empty cursor, from a missing entry or missing metadata, yields null
                        // rather than an exception.
                        libraryEntryWork = null;
                    }
                    return libraryEntryWork;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Reads work_metadata alone, so it finds metadata even when no library entry exists for the
     * id; it resolves to null when there is none.
     */
    public Object getWorkMetadataById(long workId, Continuation<? super WorkMetadata> continuation) {
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM work_metadata WHERE workId=?", 1);
        acquire.bindLong(1, workId);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<WorkMetadata>() {

            @Override // java.util.concurrent.Callable
            public WorkMetadata call() {
                WorkMetadata workMetadata;
                Cursor query = DBUtil.query(LibraryEntryWorkDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "workId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "work");
                    // Only the first matching row is mapped; an empty result gives null.
                    if (query.moveToFirst()) {
                        long workId = query.getLong(columnIndexOrThrow);
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        // The stored work text is turned back into the work model with the same
                        // converter the joined queries use.
                        workMetadata = new WorkMetadata(workId, LibraryEntryWorkDao_Impl.this.__dBWorkConverter.toLibraryEntryModel(string));
                    } else {
                        workMetadata = null;
                    }
                    return workMetadata;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Calls the interface's default insert with this DAO as the receiver; insertWorkDelegate
     * reaches it through this method.
     */
    private Object insertWork(final LibraryEntryWork libraryEntryWork, Continuation<? super Unit> continuation) {
        return LibraryEntryWorkDao.DefaultImpls.insert(this, libraryEntryWork, continuation);
    }

    @Override // com.selritec.dataSources.localStore.LibraryEntryWorkDao
    public Object insertInternal(final LibraryEntry libraryEntry, Continuation<? super Unit> continuation) {
        // The adapter binds the entry and runs its INSERT OR REPLACE inside an explicit
        // transaction, which commits only if the insert returns normally.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {

            public Unit call() {
                LibraryEntryWorkDao_Impl.this.__db.beginTransaction();
                try {
                    LibraryEntryWorkDao_Impl.this.__insertionAdapterOfLibraryEntry.insert(libraryEntry);
                    LibraryEntryWorkDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LibraryEntryWorkDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // com.selritec.dataSources.localStore.LibraryEntryWorkDao
    public Object insertInternal(final WorkMetadata workMetadata, Continuation<? super Unit> continuation) {
        // Follows the same flow as the LibraryEntry overload, using the work_metadata adapter
        // instead.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {

            public Unit call() {
                LibraryEntryWorkDao_Impl.this.__db.beginTransaction();
                try {
                    LibraryEntryWorkDao_Impl.this.__insertionAdapterOfWorkMetadata.insert(workMetadata);
                    LibraryEntryWorkDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LibraryEntryWorkDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Sets the sync state of the row with this workId. When the id is absent no row changes, and
     * nothing reports it.
     */
    @Override // com.selritec.dataSources.localStore.LibraryEntryWorkDao
    public Object updateSyncState(final long workId, final LibraryEntry.SyncState syncState, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {

            public Unit call() {
                SupportSQLiteStatement acquire = LibraryEntryWorkDao_Impl.this.__preparedStmtOfUpdateSyncState.acquire();
                // Position 1 takes the sync state code and position 2 the workId for the WHERE
                // clause, matching the statement text.
                acquire.bindLong(1, (long) LibraryEntryWorkDao_Impl.this.__syncStateConverter.toInt(syncState));
                acquire.bindLong(2, workId);
                try {
                    LibraryEntryWorkDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        LibraryEntryWorkDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        LibraryEntryWorkDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    LibraryEntryWorkDao_Impl.this.__preparedStmtOfUpdateSyncState.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Overwrites bookmarkId, createdAt and syncState of one entry. A null bookmarkId or createdAt
     * clears that column to NULL rather than keeping the old value.
     */
    @Override // com.selritec.dataSources.localStore.LibraryEntryWorkDao
    public Object update(final long workId, final Long bookmarkId, final Date createdAt, final LibraryEntry.SyncState syncState, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {

            public Unit call() {
                SupportSQLiteStatement acquire = LibraryEntryWorkDao_Impl.this.__preparedStmtOfUpdate.acquire();
                // For example, update(7, null, date, state) binds NULL here, so entry 7's
                // bookmarkId becomes NULL.
                if (bookmarkId == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindLong(1, bookmarkId.longValue());
                }
                // The date goes through the same converter as the insert adapter, so both paths
                // store the same timestamp form.
                Long dateToTimestamp = LibraryEntryWorkDao_Impl.this.__dateConverter.dateToTimestamp(createdAt);
                if (dateToTimestamp == null) {
                    acquire.bindNull(2);
                } else {
                    acquire.bindLong(2, dateToTimestamp.longValue());
                }
                // The sync state is converted with the same converter as the insert adapter, so
                // the stored integer code matches what the read queries expect.
                acquire.bindLong(3, (long) LibraryEntryWorkDao_Impl.this.__syncStateConverter.toInt(syncState));
                // workId fills the fourth placeholder, the one in the WHERE clause.
                acquire.bindLong(4, workId);
                try {
                    LibraryEntryWorkDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        LibraryEntryWorkDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        LibraryEntryWorkDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    LibraryEntryWorkDao_Impl.this.__preparedStmtOfUpdate.release(acquire);
                }
            }
        }, continuation);
    }

    /**
     * Reports no converters that must be supplied from outside; every converter this DAO uses is
     * created in its own fields.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
