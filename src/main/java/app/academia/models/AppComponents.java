/*
 * Bundles the user profile data-access operations over one NonPersistentDB_Impl database with the
 * helper objects they share. The constructor stores the database and builds the converters, an
 * EntityInsertAdapter and two DaoStatement objects, and every operation then runs through Room's
 * CoroutinesRoom on that database. Reads hand a pooled query to UserQueryTask. Single-user
 * deletion goes through RowUpdateTask, which uses the statement in retryPolicy, while deleteAll
 * uses the statement in auth, so those fields must stay as built for the DAO methods to work.
 */
package app.academia.models;

import com.selritec.dataSources.NonPersistentDB_Impl;
import com.selritec.dataSources.localStore.DateConverter;

import app.data.ActionWrapper;

import app.config.db.DaoTaskCallable;
import app.config.db.EntityInsertAdapter;

import app.util.DaoStatement;

public final class AppComponents implements models.UserProfileDao {
    public final Object auth;

    public final Object retryPolicy;

    public final Object database;

    public final Object cache;

    public Object jsonConverter;

    public final Object dateConverter;

    public AppComponents(NonPersistentDB_Impl nonPersistentDB_Impl) {
        this.jsonConverter = new ActionWrapper(8);
        this.dateConverter = new DateConverter();
        this.database = nonPersistentDB_Impl;
        this.cache = new EntityInsertAdapter(this, nonPersistentDB_Impl, 3);
        // Two DaoStatement objects on the same database, told apart only by the number passed in;
        // deleteAll uses auth and RowUpdateTask uses retryPolicy.
        this.auth = new DaoStatement(nonPersistentDB_Impl, 26);
        this.retryPolicy = new DaoStatement(nonPersistentDB_Impl, 27);
    }

    // The user profile DAO of NonPersistentDB: these work only on instances built by the
    // NonPersistentDB_Impl constructor.

    @Override
    public Object getProfile(int userId, kotlin.coroutines.Continuation<? super UserProfileModel> continuation) {
        // One bound parameter. Kind 1 makes UserQueryTask release the pooled query after its
        // single run and return null when no row has this id. The read runs outside a transaction
        // and can be cancelled through the signal created here.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM UserProfileModel WHERE id = ?", 1);
        query.bindLong(1, userId);
        return androidx.room.CoroutinesRoom.execute((androidx.room.RoomDatabase) this.database, false,
                androidx.room.util.DBUtil.createCancellationSignal(), new UserQueryTask(this, query, 1), continuation);
    }

    @Override
    public kotlinx.coroutines.flow.Flow<UserProfileModel> observeProfile(int userId) {
        // Kind 0 keeps the query alive across runs: the flow calls the task again each time the
        // UserProfileModel table changes, and the query is released only when the task is
        // finalized.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM UserProfileModel WHERE id = ?", 1);
        query.bindLong(1, userId);
        return androidx.room.CoroutinesRoom.createFlow((androidx.room.RoomDatabase) this.database, false,
                new String[]{"UserProfileModel"}, new UserQueryTask(this, query, 0));
    }

    @Override
    public Object insert(UserProfileModel profile, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // true runs the write inside a transaction; the row itself is written by DaoTaskCallable.
        return androidx.room.CoroutinesRoom.execute((androidx.room.RoomDatabase) this.database, true,
                new DaoTaskCallable(6, this, profile), (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public Object delete(int userId, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // RowUpdateTask binds userId into the shared retryPolicy statement and runs it in its own
        // transaction.
        return androidx.room.CoroutinesRoom.execute((androidx.room.RoomDatabase) this.database, true,
                new RowUpdateTask(this, userId), continuation);
    }

    @Override
    public Object deleteAll(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // The shared statement is acquired for this run and released in finally, so a failing
        // update still hands it back for the next caller.
        final androidx.room.SharedSQLiteStatement statement = (DaoStatement) this.auth;
        return androidx.room.CoroutinesRoom.execute((androidx.room.RoomDatabase) this.database, true, () -> {
            androidx.sqlite.db.SupportSQLiteStatement acquired = statement.acquire();
            try {
                acquired.executeUpdateDelete();
            } finally {
                statement.release(acquired);
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object deleteAllExcept(int userId, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        final androidx.room.RoomDatabase db = (androidx.room.RoomDatabase) this.database;
        return androidx.room.CoroutinesRoom.execute(db, true, () -> {
            // Raw SQL with userId as the bound argument, bypassing the shared statements; e.g.
            // userId 7 leaves only the row whose id is 7.
            db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM UserProfileModel WHERE id != ?", new Object[]{userId});
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }
}
