package app.config.db;

import S5.AnnouncementStorage;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.provider.ServiceProvider;

import com.selritec.dataSources.config.ABTestModel;
import com.selritec.dataSources.config.ConfigDatabase_Impl;

import java.util.concurrent.Callable;

/**
 * Room query callable. kind 0 reads one ABTestEntity row; any other kind returns the first column
 * as a String.
 */
public final class ConfigQueryTask implements Callable {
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
        ABTestModel.TestState testState;
        switch (this.kind) {
            case 0:
                ABTestDao database = this.database;
                // The cursor is closed in finally on every path, including the conversion
                // exceptions below.
                Cursor cursor = AnnouncementStorage.query((ConfigDatabase_Impl) database.__db, this.statement);
                try {
                    int columnIndexOrThrow = ServiceProvider.getColumnIndexOrThrow(cursor, "name");
                    int columnIndexOrThrow2 = ServiceProvider.getColumnIndexOrThrow(cursor, "variantType");
                    int columnIndexOrThrow3 = ServiceProvider.getColumnIndexOrThrow(cursor, "variant");
                    int columnIndexOrThrow4 = ServiceProvider.getColumnIndexOrThrow(cursor, "state");
                    ABTestEntity aBTestEntity = null;
                    // An empty result returns null; rows after the first are ignored.
                    if (cursor.moveToFirst()) {
                        String string = cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow);
                        int i = cursor.getInt(columnIndexOrThrow2);
                        // An integer with no VariantType mapping throws IllegalArgumentException
                        // carrying that number.
                        ABTestModel.VariantType variantType = (ABTestModel.VariantType) ABTestModel.VariantType.map.get(i);
                        if (variantType != null) {
                            String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                            // state has no null check; getClass() on a null value throws
                            // NullPointerException.
                            String string3 = cursor.getString(columnIndexOrThrow4);
                            string3.getClass();
                            // Matching on hashCode is confirmed by equals, so any unknown or
                            // colliding text still throws.
                            switch (string3.hashCode()) {
                                case 108966002:
                                    if (string3.equals("FINISHED")) {
                                        testState = ABTestModel.TestState.FINISHED;
                                        break;
                                    }
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string3));
                                case 807292011:
                                    if (string3.equals("INACTIVE")) {
                                        testState = ABTestModel.TestState.INACTIVE;
                                        break;
                                    }
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string3));
                                case 1925346054:
                                    if (string3.equals("ACTIVE")) {
                                        testState = ABTestModel.TestState.ACTIVE;
                                        break;
                                    }
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string3));
                                default:
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string3));
                            }
                            aBTestEntity = new ABTestEntity(string, variantType, string2, testState);
                        } else {
                            throw new IllegalArgumentException("Invalid VariantType " + i);
                        }
                    }
                    return aBTestEntity;
                } finally {
                    cursor.close();
                }
            default:
                Cursor resultCursor = AnnouncementStorage.query((ConfigDatabase_Impl) this.database.__db, this.statement);
                try {
                    // Returns null both for no rows and for a null first column.
                    if (resultCursor.moveToFirst() && !resultCursor.isNull(0)) {
                        return resultCursor.getString(0);
                    }
                    return null;
                } finally {
                    // Other kinds release the statement after every call. kind 0 keeps it and
                    // releases it only in finalize.
                    resultCursor.close();
                    this.statement.release();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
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
