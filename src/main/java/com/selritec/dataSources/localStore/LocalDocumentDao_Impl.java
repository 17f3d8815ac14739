/*
 * Stores and reads rows of the local_document table for LocalDocument objects through Room,
 * turning each object field into a column value and back. Dates, status, storage type and error
 * pass through four converter objects held as fields, so the write and read sides must use the
 * same converters to round-trip. The constructor compiles one reusable statement per write
 * operation; most writes then run as suspending calls inside a transaction, while updateSize
 * blocks on the caller's thread. Reads are one-shot suspending queries, plus a Flow and a LiveData
 * that run the same single-row query again each time the table changes.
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

import com.selritec.dataSources.localStore.LocalDocument.Error;
import com.selritec.dataSources.localStore.LocalDocument.Status;
import com.selritec.dataSources.localStore.LocalDocument.StorageType;



import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;




/**
 * Implements LocalDocumentDao against a RoomDatabase passed in once; every method goes through
 * that same database, so all its reads and writes share its connection pool, invalidation tracker
 * and transaction rules.
 */
public final class LocalDocumentDao_Impl implements LocalDocumentDao {
  /**
   * The database every statement is compiled against and every transaction is opened on; set once
   * in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Owns the INSERT OR REPLACE statement and the binding of one LocalDocument onto it; insert
   * hands it the object.
   */
  private final EntityInsertionAdapter<LocalDocument> __insertionAdapterOfLocalDocument;

  /**
   * Converts between Date and the Long stored in downloadDate, in both the binding code and the
   * row-reading code.
   */
  private final DateConverter __dateConverter = new DateConverter();

  private final DocumentStatusConverter __documentStatusConverter = new DocumentStatusConverter();

  private final StorageTypeConverter __storageTypeConverter = new StorageTypeConverter();

  private final DocumentErrorConverter __documentErrorConverter = new DocumentErrorConverter();

  /**
   * Reusable compiled UPDATE for path and storageType; acquired and released around each
   * updateStorageType call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStorageType;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFile;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSize;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDocsForWork;

  /**
   * Builds the insertion adapter and the seven shared statements up front; only their query text
   * is fixed here, the values are bound at each call.
   */
  public LocalDocumentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds LocalDocument fields to the eleven placeholders in the same order as the column list
    // in createQuery, so adding a column means changing both the list and the bind indexes
    // together.
    this.__insertionAdapterOfLocalDocument = new EntityInsertionAdapter<LocalDocument>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete any row that conflicts on a unique or primary key and
        // insert this one instead of failing, so inserting an existing document overwrites all
        // eleven columns.
        return "INSERT OR REPLACE INTO `local_document` (`attachId`,`workId`,`path`,`extension`,`contentType`,`size`,`totalSize`,`downloadDate`,`status`,`storageType`,`error`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDocument value) {
        // attachId and workId are bound straight from primitive getters, so these two columns are
        // never written as NULL.
        stmt.bindLong(1, value.getAttachId());
        stmt.bindLong(2, value.getWorkId());
        // Nullable text fields need an explicit bindNull, because bindString is only called with a
        // value; the same pattern repeats for extension and contentType.
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        if (value.getExtension() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtension());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContentType());
        }
        // size is bound without a null check, unlike totalSize just below, so only totalSize can
        // be stored as NULL.
        stmt.bindLong(6, value.getSize());
        if (value.getTotalSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTotalSize());
        }
        // The converter result is checked rather than the Date itself, so whatever Long the
        // converter returns decides between a timestamp and NULL in column 8.
        final Long _tmp = __dateConverter.dateToTimestamp(value.getDownloadDate());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        // Status and storage type are bound with no null branch, so their columns always get the
        // number the converter returns.
        stmt.bindLong(9, __documentStatusConverter.toInt(value.getStatus()));
        stmt.bindLong(10, __storageTypeConverter.toInt(value.getStorageType()));
        // The error column is the only converted value that may be NULL; when the converter yields
        // null, column 11 gets NULL.
        final Integer _tmp_1 = __documentErrorConverter.toInt(value.getError());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
      }
    };
    // Each SharedSQLiteStatement below holds one compiled query that acquire hands out for reuse
    // while it is free; callers must release it after use so the next call can reuse it.
    this.__preparedStmtOfUpdateStorageType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE local_document SET path=?, storageType=? WHERE attachId=?";
        return _query;
      }
    };
    // Placeholder order here fixes the bind indexes in updateFile: downloadDate is 1 and attachId,
    // in the WHERE clause, is 7.
    this.__preparedStmtOfUpdateFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE local_document SET downloadDate=?, path=?, extension=?, contentType=?, totalSize=?, status=? WHERE attachId=?";
        return _query;
      }
    };
    // Writes only size, leaving totalSize and status as they were; used by the blocking
    // updateSize.
    this.__preparedStmtOfUpdateSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE local_document SET size=? WHERE attachId=?";
        return _query;
      }
    };
    // Rewrites size, totalSize, status and error together, so a caller that only means to change
    // status must still pass the current sizes.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE local_document SET size=?, totalSize=?, status=?, error=? WHERE attachId=?";
        return _query;
      }
    };
    // No WHERE clause, so it empties the whole table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_document";
        return _query;
      }
    };
    // Deletes by attachId; delete returns how many rows this removed.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from local_document WHERE attachId=?";
        return _query;
      }
    };
    // Deletes every row with the given workId, which may be zero, one or many rows.
    this.__preparedStmtOfDeleteDocsForWork = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from local_document WHERE workId=?";
        return _query;
      }
    };
  }

  /**
   * The four converter fields are created here with new, so the list of converters that must be
   * supplied from outside is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs the insert on Room's coroutine support in a transaction; the adapter binds the object,
   * executes, and releases its statement. If the insert throws, setTransactionSuccessful is
   * skipped, so endTransaction rolls the write back.
   */
  @Override
  public Object insert(final LocalDocument localDoc, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalDocument.insert(localDoc);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns the number of rows deleted, for example 1 for an existing attachId and 0 for one not
   * in the table, since executeUpdateDelete reports affected rows.
   */
  @Override
  public Object delete(final long attachId, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired and bound before the transaction begins, and released in the
        // outer finally only after endTransaction, so the shared statement returns to its slot
        // whether the delete commits or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, attachId);
        try {
          __db.beginTransaction();
          try {
            // setTransactionSuccessful runs only after the delete succeeds; the finally then
            // commits, or rolls back when an exception skipped the success mark.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Clears the table in one transaction; unlike delete, the affected-row count is discarded and
   * Unit is returned.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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

  /**
   * Same acquire, transaction and release order as delete, but matches on workId; returns the
   * count, for example 3 when three documents share that workId.
   */
  @Override
  public Object deleteDocsForWork(final long workId, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDocsForWork.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, workId);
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
          __preparedStmtOfDeleteDocsForWork.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets the download result for one document in a single UPDATE; size, storageType and error keep
   * their values. If no row has the attachId, nothing is written and no error is raised.
   */
  @Override
  public Object updateFile(final long attachId, final Date downloadDate, final String path,
      final String extension, final String contentType, final long totalSize,
      final Status status, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFile.acquire();
        int _argIndex = 1;
        // A null converter result becomes NULL in downloadDate, matching how the reading code
        // turns a NULL column back into a null timestamp before conversion.
        final Long _tmp = __dateConverter.dateToTimestamp(downloadDate);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, path);
        }
        _argIndex = 3;
        if (extension == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, extension);
        }
        _argIndex = 4;
        if (contentType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, contentType);
        }
        _argIndex = 5;
        // totalSize arrives as a primitive long here, so updateFile always stores a number,
        // although the column can hold NULL from insert.
        _stmt.bindLong(_argIndex, totalSize);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, __documentStatusConverter.toInt(status));
        _argIndex = 7;
        // attachId is bound last because its placeholder is the seventh, in the WHERE clause.
        _stmt.bindLong(_argIndex, attachId);
        // The transaction wraps a single statement, so the change commits as one unit or rolls
        // back when executeUpdateDelete throws.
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
          __preparedStmtOfUpdateFile.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Blocking variant: it runs on the caller's thread rather than through CoroutinesRoom, so the
   * caller must keep it off the main thread; the row count is discarded.
   */
  @Override
  public void updateSize(final long attachId, final long size) {
    // Rejects a blocking call made from inside a suspending Room transaction, where the caller's
    // thread may not hold the transaction's connection.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSize.acquire();
    int _argIndex = 1;
    // size goes to placeholder 1 and attachId to 2, matching "SET size=? WHERE attachId=?".
    _stmt.bindLong(_argIndex, size);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, attachId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateSize.release(_stmt);
    }
  }

  /**
   * Rewrites size, totalSize, status and error for one attachId in one transaction; a missing row
   * is silently left unchanged.
   */
  @Override
  public Object updateStatus(final long attachId, final long size, final long totalSize,
      final Status status, final Error err, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        // Both sizes are primitives, so this update never leaves size or totalSize NULL; only
        // error can be NULL.
        _stmt.bindLong(_argIndex, size);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, totalSize);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, __documentStatusConverter.toInt(status));
        _argIndex = 4;
        // The converted error decides between NULL and a number, so a status update can clear the
        // stored error in the same statement.
        final Integer _tmp = __documentErrorConverter.toInt(err);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 5;
        _stmt.bindLong(_argIndex, attachId);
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
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Changes where a document is stored, writing path and storage type together so they cannot be
   * updated apart; path may be NULL.
   */
  @Override
  public Object updateStorageType(final long attachId, final String path, final StorageType type,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStorageType.acquire();
        int _argIndex = 1;
        if (path == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, path);
        }
        _argIndex = 2;
        // The storage type is converted to its stored number, the same conversion getByStorageType
        // uses to filter.
        _stmt.bindLong(_argIndex, __storageTypeConverter.toInt(type));
        _argIndex = 3;
        _stmt.bindLong(_argIndex, attachId);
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
          __preparedStmtOfUpdateStorageType.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Suspends until the single-row lookup finishes and resolves to null when no row has the
   * attachId; the query object is taken from the pool before the coroutine starts and returned
   * inside the callable.
   */
  @Override
  public Object get(final long attachId, final Continuation<? super LocalDocument> continuation) {
    // Reads the shared query pool; the value is unused.
    TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final String _sql = "SELECT * from local_document WHERE attachId=?";
    // The second argument is the number of placeholders, 1 here, which must match the bindLong
    // calls that follow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, attachId);
    // The signal is handed to CoroutinesRoom.execute together with the callable; false means the
    // read is not wrapped in a transaction.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LocalDocument>() {
      @Override
      public LocalDocument call() throws Exception {
        // Runs the bound query on the database and returns the cursor unchanged, since the copy
        // flag is false.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query; getColumnIndexOrThrow throws
          // when a name is missing from the result, which SELECT * avoids while the table keeps
          // these columns.
          final int _cursorIndexOfAttachId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachId");
          final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
          final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storageType");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final LocalDocument _result;
          // Only the first row is read; any further rows with the same attachId are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpAttachId;
            _tmpAttachId = _cursor.getLong(_cursorIndexOfAttachId);
            final long _tmpWorkId;
            _tmpWorkId = _cursor.getLong(_cursorIndexOfWorkId);
            final String _tmpPath;
            // isNull is checked first because Cursor getters return 0 or null-like values for
            // NULL; without it a NULL totalSize, for example, would come back as 0 instead of
            // null.
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpExtension;
            if (_cursor.isNull(_cursorIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final long _tmpSize;
            // size, status and storageType are read without a null check, so a NULL there reads as
            // 0 before conversion.
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final Long _tmpTotalSize;
            if (_cursor.isNull(_cursorIndexOfTotalSize)) {
              _tmpTotalSize = null;
            } else {
              _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDownloadDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDownloadDate);
            }
            final Date _tmpDownloadDate;
            // The converter receives a Long that is null when the column is NULL, so it decides
            // what a missing download date maps to.
            _tmpDownloadDate = __dateConverter.fromTimestamp(_tmp);
            final Status _tmpStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
            // Status is rebuilt from its stored int by the converter that produced that int on
            // write.
            _tmpStatus = __documentStatusConverter.toDocumentStatus(_tmp_1);
            final StorageType _tmpStorageType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStorageType);
            _tmpStorageType = __storageTypeConverter.toStorageType(_tmp_2);
            final Error _tmpError;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfError);
            }
            // A NULL error column reaches the converter as null rather than 0, keeping "no error"
            // distinct from whatever 0 stands for.
            _tmpError = __documentErrorConverter.toDocumentError(_tmp_3);
            _result = new LocalDocument(_tmpAttachId,_tmpWorkId,_tmpPath,_tmpExtension,_tmpContentType,_tmpSize,_tmpTotalSize,_tmpDownloadDate,_tmpStatus,_tmpStorageType,_tmpError);
          } else {
            // No matching row gives a null result instead of an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to the shared pool in finally, so both
          // happen even when reading a column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns every document sorted by attachId ascending; an empty table yields an empty list
   * rather than null.
   */
  @Override
  public Object getAll(final Continuation<? super List<LocalDocument>> continuation) {
    // Reads the shared query pool; the value is unused.
    TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final String _sql = "SELECT * from local_document ORDER BY attachId ASC";
    // Zero placeholders, so nothing is bound before execution.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalDocument>>() {
      @Override
      public List<LocalDocument> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAttachId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachId");
          final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
          final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storageType");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          // The list is sized from the cursor count so adding every row does not need to grow it.
          final List<LocalDocument> _result = new ArrayList<LocalDocument>(_cursor.getCount());
          // Each row passes through the same null checks and conversions as get, and is appended
          // in query order.
          while(_cursor.moveToNext()) {
            final LocalDocument _item;
            final long _tmpAttachId;
            _tmpAttachId = _cursor.getLong(_cursorIndexOfAttachId);
            final long _tmpWorkId;
            _tmpWorkId = _cursor.getLong(_cursorIndexOfWorkId);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpExtension;
            if (_cursor.isNull(_cursorIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final Long _tmpTotalSize;
            if (_cursor.isNull(_cursorIndexOfTotalSize)) {
              _tmpTotalSize = null;
            } else {
              _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDownloadDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDownloadDate);
            }
            final Date _tmpDownloadDate;
            _tmpDownloadDate = __dateConverter.fromTimestamp(_tmp);
            final Status _tmpStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __documentStatusConverter.toDocumentStatus(_tmp_1);
            final StorageType _tmpStorageType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStorageType);
            _tmpStorageType = __storageTypeConverter.toStorageType(_tmp_2);
            final Error _tmpError;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfError);
            }
            _tmpError = __documentErrorConverter.toDocumentError(_tmp_3);
            _item = new LocalDocument(_tmpAttachId,_tmpWorkId,_tmpPath,_tmpExtension,_tmpContentType,_tmpSize,_tmpTotalSize,_tmpDownloadDate,_tmpStatus,_tmpStorageType,_tmpError);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns the documents whose storageType column equals the converted type, sorted by attachId;
   * no match gives an empty list.
   */
  @Override
  public Object getByStorageType(final StorageType type,
      final Continuation<? super List<LocalDocument>> continuation) {
    // Reads the shared query pool; the value is unused.
    TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final String _sql = "SELECT * from local_document WHERE storageType=? ORDER BY attachId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The filter value is converted exactly as on write, so rows only match when the same
    // converter produced both numbers.
    _statement.bindLong(_argIndex, __storageTypeConverter.toInt(type));
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalDocument>>() {
      @Override
      public List<LocalDocument> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAttachId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachId");
          final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
          final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storageType");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final List<LocalDocument> _result = new ArrayList<LocalDocument>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalDocument _item;
            final long _tmpAttachId;
            _tmpAttachId = _cursor.getLong(_cursorIndexOfAttachId);
            final long _tmpWorkId;
            _tmpWorkId = _cursor.getLong(_cursorIndexOfWorkId);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpExtension;
            if (_cursor.isNull(_cursorIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final Long _tmpTotalSize;
            if (_cursor.isNull(_cursorIndexOfTotalSize)) {
              _tmpTotalSize = null;
            } else {
              _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDownloadDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDownloadDate);
            }
            final Date _tmpDownloadDate;
            _tmpDownloadDate = __dateConverter.fromTimestamp(_tmp);
            final Status _tmpStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __documentStatusConverter.toDocumentStatus(_tmp_1);
            final StorageType _tmpStorageType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStorageType);
            _tmpStorageType = __storageTypeConverter.toStorageType(_tmp_2);
            final Error _tmpError;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfError);
            }
            _tmpError = __documentErrorConverter.toDocumentError(_tmp_3);
            _item = new LocalDocument(_tmpAttachId,_tmpWorkId,_tmpPath,_tmpExtension,_tmpContentType,_tmpSize,_tmpTotalSize,_tmpDownloadDate,_tmpStatus,_tmpStorageType,_tmpError);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns a Flow that runs the single-row query on collection and again whenever the
   * local_document table is reported changed, emitting null while no row has the attachId.
   */
  @Override
  public Flow<LocalDocument> getFlow(final long attachId) {
    // Reads the shared query pool; the value is unused.
    TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final String _sql = "SELECT * from local_document WHERE attachId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, attachId);
    // The table name list tells the invalidation tracker what to watch; a change to any row of
    // local_document, not only this attachId, makes the query run again.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"local_document"}, new Callable<LocalDocument>() {
      @Override
      public LocalDocument call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAttachId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachId");
          final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
          final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storageType");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final LocalDocument _result;
          if(_cursor.moveToFirst()) {
            final long _tmpAttachId;
            _tmpAttachId = _cursor.getLong(_cursorIndexOfAttachId);
            final long _tmpWorkId;
            _tmpWorkId = _cursor.getLong(_cursorIndexOfWorkId);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpExtension;
            if (_cursor.isNull(_cursorIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final Long _tmpTotalSize;
            if (_cursor.isNull(_cursorIndexOfTotalSize)) {
              _tmpTotalSize = null;
            } else {
              _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDownloadDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDownloadDate);
            }
            final Date _tmpDownloadDate;
            _tmpDownloadDate = __dateConverter.fromTimestamp(_tmp);
            final Status _tmpStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __documentStatusConverter.toDocumentStatus(_tmp_1);
            final StorageType _tmpStorageType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStorageType);
            _tmpStorageType = __storageTypeConverter.toStorageType(_tmp_2);
            final Error _tmpError;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfError);
            }
            _tmpError = __documentErrorConverter.toDocumentError(_tmp_3);
            _result = new LocalDocument(_tmpAttachId,_tmpWorkId,_tmpPath,_tmpExtension,_tmpContentType,_tmpSize,_tmpTotalSize,_tmpDownloadDate,_tmpStatus,_tmpStorageType,_tmpError);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because call runs once per emission and the bound
          // query must stay usable for the next run.
          _cursor.close();
        }
      }

      // The pooled query is returned when this callable is finalized, since no single run of call
      // knows it is the last.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns LiveData that runs the same single-row query as get through the invalidation tracker
   * and recomputes it when local_document changes, holding null when the row is absent.
   */
  @Override
  public LiveData<LocalDocument> getLiveData(final long attachId) {
    // Reads the shared query pool; the value is unused.
    TreeMap queryPool = RoomSQLiteQuery.queryPool;
    final String _sql = "SELECT * from local_document WHERE attachId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, attachId);
    // Read outside a transaction, as the false argument sets; the tracker decides when call runs,
    // so the query text and binding are fixed once here.
    return __db.getInvalidationTracker().createLiveData(new String[]{"local_document"}, false, new Callable<LocalDocument>() {
      @Override
      public LocalDocument call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAttachId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachId");
          final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
          final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStorageType = CursorUtil.getColumnIndexOrThrow(_cursor, "storageType");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final LocalDocument _result;
          if(_cursor.moveToFirst()) {
            final long _tmpAttachId;
            _tmpAttachId = _cursor.getLong(_cursorIndexOfAttachId);
            final long _tmpWorkId;
            _tmpWorkId = _cursor.getLong(_cursorIndexOfWorkId);
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpExtension;
            if (_cursor.isNull(_cursorIndexOfExtension)) {
              _tmpExtension = null;
            } else {
              _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final Long _tmpTotalSize;
            if (_cursor.isNull(_cursorIndexOfTotalSize)) {
              _tmpTotalSize = null;
            } else {
              _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDownloadDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDownloadDate);
            }
            final Date _tmpDownloadDate;
            _tmpDownloadDate = __dateConverter.fromTimestamp(_tmp);
            final Status _tmpStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __documentStatusConverter.toDocumentStatus(_tmp_1);
            final StorageType _tmpStorageType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfStorageType);
            _tmpStorageType = __storageTypeConverter.toStorageType(_tmp_2);
            final Error _tmpError;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfError);
            }
            _tmpError = __documentErrorConverter.toDocumentError(_tmp_3);
            _result = new LocalDocument(_tmpAttachId,_tmpWorkId,_tmpPath,_tmpExtension,_tmpContentType,_tmpSize,_tmpTotalSize,_tmpDownloadDate,_tmpStatus,_tmpStorageType,_tmpError);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on each run, while the bound query is kept for the runs that
          // follow.
          _cursor.close();
        }
      }

      // Releases the pooled query only when the callable is finalized, because the LiveData may
      // run call any number of times before that.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
