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

    /**
     * Runs the statement inside a transaction. endTransaction sits in the inner finally and
     * release in the outer one, so both run even when execution throws.
     */
    @Override
    public final Object call() {
        final AppComponents __r = owner;
        final androidx.room.SharedSQLiteStatement __db = (DaoStatement) __r.retryPolicy;
        // Both casts require an instance built by the NonPersistentDB_Impl constructor.
        final androidx.room.RoomDatabase __conn = (NonPersistentDB_Impl) __r.database;
        final J0.f_2 __stmt = __db.acquire();
        int _argIndex = 1;
        __stmt.y(_argIndex, userId);
        try {
            __conn.beginTransaction();
            try {
                __stmt.o();
                __conn.setTransactionSuccessful();
                Cf.v_2 _result = Cf.v_2.a;
                return _result;
            } finally {
                __conn.endTransaction();
            }
        } finally {
            __db.release(__stmt);
        }
    }
}
