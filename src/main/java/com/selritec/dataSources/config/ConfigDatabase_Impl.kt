/*
 * Implements ConfigDatabase over SQLite at schema version 3. The open helper's delegate creates,
 * drops and validates the ab_test and config_metadata tables, and relays open, create and
 * destructive-migration events to registered callbacks. Both tables are registered with the
 * invalidation tracker, and one automatic migration from version 2 to 3 is listed. The dao is
 * built lazily, at most once per database, under a lock. clearAllTables empties both tables inside
 * a transaction, then checkpoints and vacuums.
 */
package com.selritec.dataSources.config

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.config.db.ABTestDao
import configdb.ConfigAutoMigration

public class ConfigDatabase_Impl : ConfigDatabase() {
  /**
   * Volatile so the unlocked null check in dao sees a DAO published by another thread.
   */
  @Volatile
  @JvmField
  public var _dao: ABTestDao? = null

  /**
   * Wraps the schema delegate in a RoomOpenHelper callback, which uses the two hash strings to
   * compare the stored schema identity with this one, then builds the helper from the configured
   * context, name and factory.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(3) {
      // Each table's primary key is its single TEXT key column, so a second row with the same
      // testName or id conflicts with the existing row; the master table row records the identity
      // hash that later opens check.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `ab_test` (`testName` TEXT NOT NULL, `testVariation` TEXT NOT NULL, PRIMARY KEY(`testName`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `config_metadata` (`id` TEXT NOT NULL, `lastDownloadDateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aec0b849296e1fcec367db25c324aeb9')")
      }

      // Drops only the two entity tables, then lets every registered callback react; mCallbacks is
      // null when none were registered.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `ab_test`")
        db.execSQL("DROP TABLE IF EXISTS `config_metadata`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Stores the connection and starts invalidation tracking before relaying onOpen, so
      // callbacks run against an initialised database.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes full-text sync triggers before migrating; this schema declares no full-text
        // tables.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo for each table and compares it with what read finds in the
      // file, checking ab_test first; the first mismatch returns an invalid result carrying both
      // descriptions.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsAbTest: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        // The fourth argument is the primary key position: testName is position 1, and
        // testVariation's 0 means it is not part of the key.
        _columnsAbTest.put("testName", TableInfo.Column("testName", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAbTest.put("testVariation", TableInfo.Column("testVariation", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAbTest: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAbTest: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAbTest: TableInfo = TableInfo("ab_test", _columnsAbTest, _foreignKeysAbTest,
            _indicesAbTest)
        val _existingAbTest: TableInfo = read(db, "ab_test")
        // For example, a stored testVariation typed INTEGER, or nullable, makes the two TableInfo
        // values differ and fails validation here.
        if (!_infoAbTest.equals(_existingAbTest)) {
          return RoomOpenHelper.ValidationResult(false, """
              |ab_test(app.data.Config.ABTestConfig).
              | Expected:
              |""".trimMargin() + _infoAbTest + """
              |
              | Found:
              |""".trimMargin() + _existingAbTest)
        }
        val _columnsConfigMetadata: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsConfigMetadata.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsConfigMetadata.put("lastDownloadDateTime", TableInfo.Column("lastDownloadDateTime",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConfigMetadata: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesConfigMetadata: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoConfigMetadata: TableInfo = TableInfo("config_metadata", _columnsConfigMetadata,
            _foreignKeysConfigMetadata, _indicesConfigMetadata)
        val _existingConfigMetadata: TableInfo = read(db, "config_metadata")
        if (!_infoConfigMetadata.equals(_existingConfigMetadata)) {
          return RoomOpenHelper.ValidationResult(false, """
              |config_metadata(app.data.Config.ConfigMetaData).
              | Expected:
              |""".trimMargin() + _infoConfigMetadata + """
              |
              | Found:
              |""".trimMargin() + _existingConfigMetadata)
        }
        // Reached only when both tables match exactly.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "aec0b849296e1fcec367db25c324aeb9", "e1bc140c58472bc952ab21ce44cdacca")
    val _h: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build()
    return config.sqliteOpenHelperFactory.create(_h)
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // No shadow tables or views exist, so both maps stay empty and only the two entity tables are
    // observed.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ab_test",
        "config_metadata")
  }

  public override fun clearAllTables() {
    // Blocks callers on the main thread; the deletes and VACUUM below run synchronously.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Deletes rows but keeps the tables and schema, so validation still passes afterwards.
      _db.execSQL("DELETE FROM `ab_test`")
      _db.execSQL("DELETE FROM `config_metadata`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction runs even if a DELETE throws; the full checkpoint then moves logged pages
      // into the main file.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite rejects VACUUM inside a transaction, so it runs only when no enclosing transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // ABTestDao is listed with an empty list because it needs no type converters.
    _typeConvertersMap.put(ABTestDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec?>> {
    // No auto-migration spec classes are required, so the set stays empty.
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec?>> = HashSet<Class<out AutoMigrationSpec?>>()
    return _autoMigrationSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
    // The single automatic step, from version 2 to the current version 3.
    _autoMigrations.add(ConfigAutoMigration(2, 3, 0))
    return _autoMigrations
  }

  /**
   * Double-checked locking: the fast path skips the lock once _dao is set, and the second check
   * inside the lock stops two threads that both saw null from building two DAOs.
   */
  public override val dao: ABTestDao
    get() {
      if (_dao != null) {
        return _dao!!
      }
      synchronized(this) {
        if (_dao == null) {
          _dao = ABTestDao(this)
        }
        return _dao!!
      }
    }
}
