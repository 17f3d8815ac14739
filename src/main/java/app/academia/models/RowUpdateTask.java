/*
 * Runs the owner's retryPolicy statement with one user id bound as its only argument, inside a
 * transaction on the owner's database; AppComponents.delete supplies it.
 */
package app.academia.models;

import com.selritec.dataSources.NonPersistentDB_Impl;

import app.util.DaoStatement;

import java.util.concurrent.Callable;

public final class RowUpdateTask implements Callable {
    public RowUpdateTask(AppComponents appComponents, int i) {
        this.owner = appComponents;
        this.userId = i;
    }

    public final int userId;
    public final AppComponents owner;

    @Override
    public final Object call() {
        final AppComponents __r = owner;
        final androidx.room.SharedSQLiteStatement __db = (DaoStatement) __r.retryPolicy;
        final androidx.room.RoomDatabase __conn = (NonPersistentDB_Impl) __r.database;
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back even if beginTransaction or the update throws.
        final androidx.sqlite.db.SupportSQLiteStatement __stmt = __db.acquire();
        int _argIndex = 1;
        __stmt.bindLong(_argIndex, userId);
        try {
            __conn.beginTransaction();
            try {
                __stmt.executeUpdateDelete();
                // Marking success before endTransaction is what commits; if the update throws, the
                // transaction ends without this mark and rolls back.
                __conn.setTransactionSuccessful();
                kotlin.Unit _result = kotlin.Unit.INSTANCE;
                return _result;
            } finally {
                __conn.endTransaction();
            }
        } finally {
            __db.release(__stmt);
        }
    }
}
