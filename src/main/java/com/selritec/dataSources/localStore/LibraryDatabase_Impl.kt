/*
 * Defines the local SQLite database through Room: seven tables for downloaded documents, library
 * entries, work metadata, collections with their members, a notification queue and notification
 * history. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and checks
 * the schema, then hands the callback to the configured SQLite helper factory. Every table name
 * appears in five places that must stay in step: createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables. The DAO accessors build one DAO instance each on
 * first use, all bound to this database.
 */
package com.selritec.dataSources.localStore

import android.content.Context

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import notificationhistory.NotificationHistoryDao_Impl
import notifications.NotificationHistoryDao

@Suppress("UNCHECKED_CAST", "ClassName")
class LibraryDatabase_Impl : LibraryDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls to localDocumentDao() still
   * share a single instance; the same holds for the five fields that follow.
   */
  private val _localDocumentDao: Lazy<LocalDocumentDao> = lazy {
    LocalDocumentDao_Impl(this)
  }

  private val _libraryEntryWorkDao: Lazy<LibraryEntryWorkDao> = lazy {
    LibraryEntryWorkDao_Impl(this)
  }

  private val _documentCollectionDao: Lazy<DocumentCollectionDao> = lazy {
    DocumentCollectionDao_Impl(this)
  }

  private val _collectionMemberWorkDao: Lazy<CollectionMemberWorkDao> = lazy {
    CollectionMemberWorkDao_Impl(this)
  }

  private val _notificationQueueDao: Lazy<NotificationQueueDao> = lazy {
    NotificationQueueDao_Impl(this)
  }

  private val _notificationHistoryDao: Lazy<NotificationHistoryDao> = lazy {
    NotificationHistoryDao_Impl(this)
  }

  /**
   * Builds the helper Room opens the file with; the returned helper is the one super.openHelper
   * exposes to clearAllTables and the DAOs.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate carries schema version 21, and the two hashes after it are what RoomOpenHelper
    // compares with the hash stored in room_master_table when an existing file is opened.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        object : RoomOpenHelper.Delegate(21) {
      // Runs only when the file has no schema yet; IF NOT EXISTS keeps each statement harmless if
      // a table is already there.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_document` (`attachId` INTEGER NOT NULL, `workId` INTEGER NOT NULL, `path` TEXT, `extension` TEXT, `contentType` TEXT, `size` INTEGER NOT NULL, `totalSize` INTEGER, `downloadDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `storageType` INTEGER NOT NULL, `error` INTEGER, PRIMARY KEY(`attachId`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_document_workId` ON `local_document` (`workId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `library_entry` (`workId` INTEGER NOT NULL, `bookmark` TEXT, `work` TEXT, `createdAt` INTEGER, `syncState` INTEGER NOT NULL, `bookmarkId` INTEGER, `message` TEXT, PRIMARY KEY(`workId`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_library_entry_createdAt` ON `library_entry` (`createdAt`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `work_metadata` (`workId` INTEGER NOT NULL, `work` TEXT, PRIMARY KEY(`workId`))")
        // AUTOINCREMENT means a deleted collection id is not handed out again to a later insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `collection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceWorkId` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `bulkDownloadBuckets` TEXT)")
        // Unique index: inserting a second collection with a sourceWorkId that already exists
        // fails with a constraint error unless the DAO's conflict strategy says otherwise.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_collection_sourceWorkId` ON `collection` (`sourceWorkId`)")
        // ON DELETE CASCADE ties members to their collection; for example, deleting the collection
        // with id 5 also removes every collection_member row whose collectionId is 5, but only
        // while foreign keys are switched on (see onOpen).
        db.execSQL("CREATE TABLE IF NOT EXISTS `collection_member` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `collectionId` INTEGER NOT NULL, `workId` INTEGER NOT NULL, `bucket` INTEGER, FOREIGN KEY(`collectionId`) REFERENCES `collection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_collection_member_collectionId` ON `collection_member` (`collectionId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_collection_member_workId` ON `collection_member` (`workId`)")
        // Column order here puts work_id before the primary key id; the validation below compares
        // columns by name, so this order does not affect the check.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notifications_queue` (`work_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // The table name keeps the entity's class name as is, which is why it is quoted with its
        // capital letters in every statement.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationModel` (`id` INTEGER NOT NULL, `date` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `read` INTEGER NOT NULL, `type` TEXT NOT NULL, `workId` INTEGER, `userId` INTEGER, `mentionId` INTEGER, `analytics` INTEGER, `text` TEXT NOT NULL, `imageUrl` TEXT, PRIMARY KEY(`id`))")
        // Room's bookkeeping table: a single row keyed by a fixed id holds the schema identity
        // hash checked on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c8dc0bf6dc81c3ec9f4f3f6353da2046')")
      }

      // Used for destructive migration; room_master_table is deliberately not in the list, and the
      // registered callbacks are told only after all seven tables are gone.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `local_document`")
        db.execSQL("DROP TABLE IF EXISTS `library_entry`")
        db.execSQL("DROP TABLE IF EXISTS `work_metadata`")
        db.execSQL("DROP TABLE IF EXISTS `collection`")
        db.execSQL("DROP TABLE IF EXISTS `collection_member`")
        db.execSQL("DROP TABLE IF EXISTS `notifications_queue`")
        db.execSQL("DROP TABLE IF EXISTS `NotificationModel`")
        // mCallbacks is null when no callback was added in the builder, so each hook checks it
        // before looping.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Fires only after createAllTables on a brand-new file, letting callbacks seed data.
      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Called on every open, after any create or migrate step.
      override fun onOpen(db: SupportSQLiteDatabase) {
        // Stored before anything else so the invalidation tracker and callbacks below see a live
        // database.
        mDatabase = db
        // SQLite leaves foreign key enforcement off for each new connection; without this the
        // cascade from collection to collection_member would never happen.
        db.execSQL("PRAGMA foreign_keys = ON")
        // Sets up the tracker's change-logging on this connection, so observable queries on the
        // seven tables are refreshed after writes.
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Runs before migrations so no full-text sync triggers fire while tables are altered.
      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Left empty; createAllTables declares no full-text tables, so no triggers need to be
      // rebuilt after migrating.
      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Rebuilds the expected shape of each table and compares it with what TableInfo.read finds
      // in the file; the first table that differs stops the check and returns false with a message
      // naming the table, its entity class, and both shapes.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Capacity matches the eleven columns below. Column arguments are name, SQL type, NOT NULL
        // flag, position in the primary key (0 for none) and default value (null for none).
        val _columnsLocalDocument: HashMap<String, TableInfo.Column> = HashMap(11)
        _columnsLocalDocument.put("attachId", TableInfo.Column("attachId", "INTEGER", true, 1, null, 1))
        _columnsLocalDocument.put("workId", TableInfo.Column("workId", "INTEGER", true, 0, null, 1))
        _columnsLocalDocument.put("path", TableInfo.Column("path", "TEXT", false, 0, null, 1))
        _columnsLocalDocument.put("extension", TableInfo.Column("extension", "TEXT", false, 0, null, 1))
        _columnsLocalDocument.put("contentType", TableInfo.Column("contentType", "TEXT", false, 0, null, 1))
        _columnsLocalDocument.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, 1))
        _columnsLocalDocument.put("totalSize", TableInfo.Column("totalSize", "INTEGER", false, 0, null, 1))
        _columnsLocalDocument.put("downloadDate", TableInfo.Column("downloadDate", "INTEGER", true, 0, null, 1))
        _columnsLocalDocument.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
        _columnsLocalDocument.put("storageType", TableInfo.Column("storageType", "INTEGER", true, 0, null, 1))
        _columnsLocalDocument.put("error", TableInfo.Column("error", "INTEGER", false, 0, null, 1))
        // Empty sets still take part in the comparison, so a foreign key or index added to the
        // file without also adding it here makes validation fail.
        val _foreignKeysLocalDocument: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesLocalDocument: HashSet<TableInfo.Index> = HashSet(1)
        _indicesLocalDocument.add(TableInfo.Index("index_local_document_workId", false, listOf("workId"),
            listOf("ASC")))
        val _infoLocalDocument: TableInfo = TableInfo("local_document", _columnsLocalDocument,
            _foreignKeysLocalDocument, _indicesLocalDocument)
        val _existingLocalDocument: TableInfo = TableInfo.read(db, "local_document")
        // Equality covers columns, foreign keys and indices together, so a changed nullability
        // flag alone is enough to report a mismatch.
        if (!_infoLocalDocument.equals(_existingLocalDocument)) {
          return RoomOpenHelper.ValidationResult(false, """
              |local_document(com.selritec.dataSources.localStore.LocalDocument).
              | Expected:
              |""".trimMargin() + _infoLocalDocument + """
              |
              | Found:
              |""".trimMargin() + _existingLocalDocument)
        }
        val _columnsLibraryEntry: HashMap<String, TableInfo.Column> = HashMap(7)
        _columnsLibraryEntry.put("workId", TableInfo.Column("workId", "INTEGER", true, 1, null, 1))
        _columnsLibraryEntry.put("bookmark", TableInfo.Column("bookmark", "TEXT", false, 0, null, 1))
        _columnsLibraryEntry.put("work", TableInfo.Column("work", "TEXT", false, 0, null, 1))
        _columnsLibraryEntry.put("createdAt", TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1))
        _columnsLibraryEntry.put("syncState", TableInfo.Column("syncState", "INTEGER", true, 0, null, 1))
        _columnsLibraryEntry.put("bookmarkId", TableInfo.Column("bookmarkId", "INTEGER", false, 0, null, 1))
        _columnsLibraryEntry.put("message", TableInfo.Column("message", "TEXT", false, 0, null, 1))
        val _foreignKeysLibraryEntry: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesLibraryEntry: HashSet<TableInfo.Index> = HashSet(1)
        _indicesLibraryEntry.add(TableInfo.Index("index_library_entry_createdAt", false,
            listOf("createdAt"), listOf("ASC")))
        val _infoLibraryEntry: TableInfo = TableInfo("library_entry", _columnsLibraryEntry,
            _foreignKeysLibraryEntry, _indicesLibraryEntry)
        val _existingLibraryEntry: TableInfo = TableInfo.read(db, "library_entry")
        if (!_infoLibraryEntry.equals(_existingLibraryEntry)) {
          return RoomOpenHelper.ValidationResult(false, """
              |library_entry(com.selritec.dataSources.localStore.LibraryEntry).
              | Expected:
              |""".trimMargin() + _infoLibraryEntry + """
              |
              | Found:
              |""".trimMargin() + _existingLibraryEntry)
        }
        val _columnsWorkMetadata: HashMap<String, TableInfo.Column> = HashMap(2)
        _columnsWorkMetadata.put("workId", TableInfo.Column("workId", "INTEGER", true, 1, null, 1))
        _columnsWorkMetadata.put("work", TableInfo.Column("work", "TEXT", false, 0, null, 1))
        val _foreignKeysWorkMetadata: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesWorkMetadata: HashSet<TableInfo.Index> = HashSet(0)
        val _infoWorkMetadata: TableInfo = TableInfo("work_metadata", _columnsWorkMetadata,
            _foreignKeysWorkMetadata, _indicesWorkMetadata)
        val _existingWorkMetadata: TableInfo = TableInfo.read(db, "work_metadata")
        if (!_infoWorkMetadata.equals(_existingWorkMetadata)) {
          return RoomOpenHelper.ValidationResult(false, """
              |work_metadata(com.selritec.dataSources.localStore.WorkMetadata).
              | Expected:
              |""".trimMargin() + _infoWorkMetadata + """
              |
              | Found:
              |""".trimMargin() + _existingWorkMetadata)
        }
        val _columnsCollection: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsCollection.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCollection.put("sourceWorkId", TableInfo.Column("sourceWorkId", "INTEGER", true, 0, null, 1))
        _columnsCollection.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsCollection.put("bulkDownloadBuckets", TableInfo.Column("bulkDownloadBuckets", "TEXT", false, 0,
            null, 1))
        val _foreignKeysCollection: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCollection: HashSet<TableInfo.Index> = HashSet(1)
        // The second argument marks the index unique, matching the CREATE UNIQUE INDEX above; a
        // non-unique index with the same name would not compare equal.
        _indicesCollection.add(TableInfo.Index("index_collection_sourceWorkId", true,
            listOf("sourceWorkId"), listOf("ASC")))
        val _infoCollection: TableInfo = TableInfo("collection", _columnsCollection, _foreignKeysCollection,
            _indicesCollection)
        val _existingCollection: TableInfo = TableInfo.read(db, "collection")
        if (!_infoCollection.equals(_existingCollection)) {
          return RoomOpenHelper.ValidationResult(false, """
              |collection(com.selritec.dataSources.localStore.DocumentCollection).
              | Expected:
              |""".trimMargin() + _infoCollection + """
              |
              | Found:
              |""".trimMargin() + _existingCollection)
        }
        val _columnsCollectionMember: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsCollectionMember.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCollectionMember.put("collectionId", TableInfo.Column("collectionId", "INTEGER", true, 0, null,
            1))
        _columnsCollectionMember.put("workId", TableInfo.Column("workId", "INTEGER", true, 0, null, 1))
        _columnsCollectionMember.put("bucket", TableInfo.Column("bucket", "INTEGER", false, 0, null, 1))
        val _foreignKeysCollectionMember: HashSet<TableInfo.ForeignKey> = HashSet(1)
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns, mirroring the FOREIGN KEY clause in
        // createAllTables.
        _foreignKeysCollectionMember.add(TableInfo.ForeignKey("collection", "CASCADE", "NO ACTION",
            listOf("collectionId"), listOf("id")))
        val _indicesCollectionMember: HashSet<TableInfo.Index> = HashSet(2)
        _indicesCollectionMember.add(TableInfo.Index("index_collection_member_collectionId", false,
            listOf("collectionId"), listOf("ASC")))
        _indicesCollectionMember.add(TableInfo.Index("index_collection_member_workId", false,
            listOf("workId"), listOf("ASC")))
        val _infoCollectionMember: TableInfo = TableInfo("collection_member", _columnsCollectionMember,
            _foreignKeysCollectionMember, _indicesCollectionMember)
        val _existingCollectionMember: TableInfo = TableInfo.read(db,
            "collection_member")
        if (!_infoCollectionMember.equals(_existingCollectionMember)) {
          return RoomOpenHelper.ValidationResult(false, """
              |collection_member(com.selritec.dataSources.localStore.CollectionMember).
              | Expected:
              |""".trimMargin() + _infoCollectionMember + """
              |
              | Found:
              |""".trimMargin() + _existingCollectionMember)
        }
        val _columnsNotificationsQueue: HashMap<String, TableInfo.Column> = HashMap(2)
        _columnsNotificationsQueue.put("work_id", TableInfo.Column("work_id", "INTEGER", true, 0, null, 1))
        _columnsNotificationsQueue.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysNotificationsQueue: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesNotificationsQueue: HashSet<TableInfo.Index> = HashSet(0)
        val _infoNotificationsQueue: TableInfo = TableInfo("notifications_queue",
            _columnsNotificationsQueue, _foreignKeysNotificationsQueue,
            _indicesNotificationsQueue)
        val _existingNotificationsQueue: TableInfo = TableInfo.read(db, "notifications_queue")
        if (!_infoNotificationsQueue.equals(_existingNotificationsQueue)) {
          return RoomOpenHelper.ValidationResult(false, """
              |notifications_queue(com.selritec.dataSources.localStore.NotificationsQueue).
              | Expected:
              |""".trimMargin() + _infoNotificationsQueue + """
              |
              | Found:
              |""".trimMargin() + _existingNotificationsQueue)
        }
        val _columnsNotificationModel: HashMap<String, TableInfo.Column> = HashMap(11)
        _columnsNotificationModel.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsNotificationModel.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, 1))
        _columnsNotificationModel.put("seen", TableInfo.Column("seen", "INTEGER", true, 0, null, 1))
        _columnsNotificationModel.put("read", TableInfo.Column("read", "INTEGER", true, 0, null, 1))
        _columnsNotificationModel.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsNotificationModel.put("workId", TableInfo.Column("workId", "INTEGER", false, 0, null, 1))
        _columnsNotificationModel.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null, 1))
        _columnsNotificationModel.put("mentionId", TableInfo.Column("mentionId", "INTEGER", false, 0, null, 1))
        _columnsNotificationModel.put("analytics", TableInfo.Column("analytics", "INTEGER", false, 0, null, 1))
        _columnsNotificationModel.put("text", TableInfo.Column("text", "TEXT", true, 0, null, 1))
        _columnsNotificationModel.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1))
        val _foreignKeysNotificationModel: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesNotificationModel: HashSet<TableInfo.Index> = HashSet(0)
        val _infoNotificationModel: TableInfo = TableInfo("NotificationModel",
            _columnsNotificationModel, _foreignKeysNotificationModel, _indicesNotificationModel)
        val _existingNotificationModel: TableInfo = TableInfo.read(db, "NotificationModel")
        if (!_infoNotificationModel.equals(_existingNotificationModel)) {
          return RoomOpenHelper.ValidationResult(false, """
              |NotificationModel(com.selritec.models.NotificationModel).
              | Expected:
              |""".trimMargin() + _infoNotificationModel + """
              |
              | Found:
              |""".trimMargin() + _existingNotificationModel)
        }
        // Reached only when all seven tables match; a false result from any earlier branch makes
        // Room fail with its message.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "c8dc0bf6dc81c3ec9f4f3f6353da2046", "1464873e4a2c5c256cae95570585c6b5")
    // Config name is the database file name; a null name gives an in-memory database.
    val context: Context = config.context
    // The two false flags are the no-backup-directory choice and the allow-data-loss-on-recovery
    // choice of SupportSQLiteOpenHelper.Configuration.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * Two empty maps mean no shadow tables and no views; the table names listed are the only ones
   * observers can subscribe to, so a table added to the schema but not here never triggers
   * refreshes.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap(0), HashMap(0), "local_document",
      "library_entry", "work_metadata", "collection", "collection_member", "notifications_queue",
      "NotificationModel")

  /**
   * Empties every table but keeps the schema and room_master_table, so the file stays valid for
   * the same version.
   */
  override fun clearAllTables() {
    // Throws when called on the main thread, as deleting everything and vacuuming can take long.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Uses the database's own transaction methods so the invalidation tracker learns which
      // tables changed when the transaction ends.
      super.beginTransaction()
      // Defers foreign key checks to commit, so the delete order below cannot trip a constraint in
      // the middle of the transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `local_document`")
      _db.execSQL("DELETE FROM `library_entry`")
      _db.execSQL("DELETE FROM `work_metadata`")
      // Deleting collection first also cascades to its members; the following DELETE then clears
      // any member rows that are left.
      _db.execSQL("DELETE FROM `collection`")
      _db.execSQL("DELETE FROM `collection_member`")
      _db.execSQL("DELETE FROM `notifications_queue`")
      _db.execSQL("DELETE FROM `NotificationModel`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs whether or not the deletes succeeded; a full checkpoint moves pending write-ahead-log
      // pages into the main file so the following VACUUM can reclaim their space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when this call sits inside an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation reports it needs, so
   * Room can check that the builder supplies them.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(LocalDocumentDao::class.java, LocalDocumentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LibraryEntryWorkDao::class.java, LibraryEntryWorkDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DocumentCollectionDao::class.java, DocumentCollectionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CollectionMemberWorkDao::class.java, CollectionMemberWorkDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(NotificationQueueDao::class.java, NotificationQueueDao_Impl.getRequiredConverters())
    // The history DAO is listed with no converters instead of asking its implementation.
    _typeConvertersMap.put(NotificationHistoryDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * An empty set: none of the DAOs or tables here asks for an auto-migration spec class.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no auto-migrations, so upgrades between versions rely only on migrations given to the
   * builder, or on destructive migration through dropAllTables.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Each getter reads its lazy field, creating the DAO on the first call and returning that same
   * DAO afterwards.
   */
  override fun localDocumentDao(): LocalDocumentDao = _localDocumentDao.value

  override fun libraryEntryWorkDao(): LibraryEntryWorkDao = _libraryEntryWorkDao.value

  override fun collectionDao(): DocumentCollectionDao = _documentCollectionDao.value

  override fun collectionMemberWorkDao(): CollectionMemberWorkDao = _collectionMemberWorkDao.value

  override fun notificationQueueDao(): NotificationQueueDao = _notificationQueueDao.value

  override fun notificationHistoryDao(): NotificationHistoryDao = _notificationHistoryDao.value
}
