/*
 * Runs a prepared Room query on the config database and maps the cursor by kind. Kind 0 builds at
 * most one ABTestEntity from the testName and testVariation columns and leaves its statement to be
 * released in finalize. Other kinds read the first column of the first row as a Long and release
 * the statement when call finishes.
 */
package app.config.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.selritec.dataSources.config.ABTestModel;
import com.selritec.dataSources.config.ConfigDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * Room query callable. kind 0 reads one ABTestEntity row; any other kind returns the first column
 * as a Long.
 */
public final class ConfigQueryTask implements Callable {
    /**
     * Its __db is cast to ConfigDatabase_Impl on each call, so any other database type makes call
     * throw ClassCastException.
     */
    public final ABTestDao database;
    public final int kind;
    public final RoomSQLiteQuery statement;

    public ConfigQueryTask(ABTestDao database, RoomSQLiteQuery statement, int i) {
        this.kind = i;
        this.database = database;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ABTestDao database = this.database;
                Cursor cursor = DBUtil.query((ConfigDatabase_Impl) database.__db, this.statement, false, null);
                try {
                    // Both lookups throw IllegalArgumentException when the column is absent,
                    // before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "testName");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "testVariation");
                    ABTestEntity aBTestEntity = null;
                    // An empty result returns null; rows after the first are ignored. The table
                    // holds the server's variants only, each taken as active.
                    if (cursor.moveToFirst()) {
                        aBTestEntity = new ABTestEntity(cursor.getString(columnIndexOrThrow), ABTestModel.VariantType.REMOTE_VARIANT,
                                cursor.getString(columnIndexOrThrow3), ABTestModel.TestState.ACTIVE);
                    }
                    return aBTestEntity;
                } finally {
                    cursor.close();
                }
            default:
                Cursor resultCursor = DBUtil.query((ConfigDatabase_Impl) this.database.__db, this.statement, false, null);
                try {
                    // No row and a NULL first column both give null; for example, a MAX query over
                    // an empty table returns one NULL row, so the result is null.
                    if (resultCursor.moveToFirst() && !resultCursor.isNull(0)) {
                        return resultCursor.getLong(0);
                    }
                    return null;
                } finally {
                    resultCursor.close();
                    this.statement.release();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kind 0 releases its statement here and skips super.finalize; other kinds only call
        // super, since call already released their statement.
        switch (this.kind) {
            case 0:
                this.statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
