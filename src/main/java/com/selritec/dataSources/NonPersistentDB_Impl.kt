/*
 * Implements NonPersistentDB over the UserProfileModel and ReaderModel tables. Each DAO is created
 * on first request and reused after that. clearAllTables empties both tables in one transaction,
 * and the invalidation tracker watches the same two tables. createOpenHelper wraps a
 * RoomOpenHelper around a DatabaseDelegate. opened must run when the database opens, so that
 * mDatabase and invalidation tracking are set up before any query.
 */
package com.selritec.dataSources

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import delegates.DatabaseDelegate
import app.academia.models.AppComponents
import app.academia.models.ApmConfigHandler
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class NonPersistentDB_Impl : NonPersistentDB() {
    /**
     * Volatile so that a thread skipping the lock in the getter still sees a fully built DAO.
     */
    @Volatile
    @JvmField
    var _userProfile: AppComponents? = null

    @Volatile
    @JvmField
    var _reader: ApmConfigHandler? = null

    /**
     * Double-checked locking: once the field is set, the fast path skips synchronization. The
     * second null check under the lock stops two racing callers from building two DAOs.
     */
    override fun getUserProfileDao(): AppComponents {
        return if (_userProfile != null) {
            _userProfile!!
        } else {
            synchronized(this) {
                if (_userProfile == null) {
                    _userProfile = AppComponents(this)
                }
                _userProfile!!
            }
        }
    }

    override fun getReaderDao(): ApmConfigHandler {
        return if (_reader != null) {
            _reader!!
        } else {
            synchronized(this) { if (_reader == null) _reader = ApmConfigHandler(this); _reader!! }
        }
    }

    /**
     * Room rejects this call on the main thread unless the builder allows main-thread queries. The
     * finally block ends the transaction even if a DELETE fails, then forces a full WAL
     * checkpoint. It runs VACUUM only when no outer transaction is open, because SQLite refuses
     * VACUUM inside a transaction.
     */
    override fun clearAllTables() {
        assertNotMainThread()
        val _db = openHelper.writableDatabase
        try {
            beginTransaction()
            _db.execSQL("DELETE FROM `UserProfileModel`")
            _db.execSQL("DELETE FROM `ReaderModel`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * These table names must match the ones emptied in clearAllTables; no shadow tables or views
     * are tracked.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, shadowTablesMap, viewTables,
            "UserProfileModel",
            "ReaderModel")
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback = RoomOpenHelper(config, DatabaseDelegate(this, 1),
            "f19604dc92fb653f4c09965efc856b64", "58a6b3071f35f2baffdb9c033d04ba09")
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        return ArrayList()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    /**
     * Registers both DAO classes, each with an empty list of required type converters.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap[AppComponents::class.java] = emptyList()
        _typeConvertersMap[ApmConfigHandler::class.java] = emptyList()
        return _typeConvertersMap
    }

    /** Called by the open helper's delegate once the database is open, before the callbacks. */
    fun opened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    /** The callbacks registered on the database builder, if any. */
    fun openCallbacks(): List<Callback>? = mCallbacks
}
