package com.selritec.dataSources.localStore

import E0.d_2

import H0.b_2
import H0.e

import J0.a
import J0.c_2

import S5.q_2

import android.content.Context

import androidx.room.h_2
import androidx.room.p_2
import androidx.room.t
import androidx.room.y_2
import androidx.room.z_2
import androidx.sqlite.db.framework.j_2

import notificationhistory.NotificationHistoryDao_Impl
import notifications.ToolManager2

@Suppress("UNCHECKED_CAST", "ClassName")
class LibraryDatabase_Impl : LibraryDatabase() {
  /**
   * Each DAO is built on first access and then reused for the life of this database object.
   * Kotlin's default `lazy` is synchronized, so concurrent first calls still share one instance.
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

  private val _notificationHistoryDao: Lazy<ToolManager2> = lazy {
    NotificationHistoryDao_Impl(this)
  }

  override fun createOpenHelper(config: h_2): c_2 {
    val _openCallback: d_2 = d_2(config,
        object : y_2(21) {
      override fun createAllTables(db: a) {
        db.n("CREATE TABLE IF NOT EXISTS `local_document` (`attachId` INTEGER NOT NULL, `workId` INTEGER NOT NULL, `path` TEXT, `extension` TEXT, `contentType` TEXT, `size` INTEGER NOT NULL, `totalSize` INTEGER, `downloadDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `storageType` INTEGER NOT NULL, `error` INTEGER, PRIMARY KEY(`attachId`))")
        db.n("CREATE INDEX IF NOT EXISTS `index_local_document_workId` ON `local_document` (`workId`)")
        db.n("CREATE TABLE IF NOT EXISTS `library_entry` (`workId` INTEGER NOT NULL, `bookmark` TEXT, `work` TEXT, `createdAt` INTEGER, `syncState` INTEGER NOT NULL, `bookmarkId` INTEGER, `message` TEXT, PRIMARY KEY(`workId`))")
        db.n("CREATE INDEX IF NOT EXISTS `index_library_entry_createdAt` ON `library_entry` (`createdAt`)")
        db.n("CREATE TABLE IF NOT EXISTS `work_metadata` (`workId` INTEGER NOT NULL, `work` TEXT, PRIMARY KEY(`workId`))")
        db.n("CREATE TABLE IF NOT EXISTS `collection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceWorkId` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `bulkDownloadBuckets` TEXT)")
        // Unique index: at most one `collection` row may exist per `sourceWorkId`. A second insert
        // with the same value violates this index.
        db.n("CREATE UNIQUE INDEX IF NOT EXISTS `index_collection_sourceWorkId` ON `collection` (`sourceWorkId`)")
        // Deleting a collection removes its members through the cascade, but only on connections
        // where `onOpen` has turned foreign keys on. Updating `collection.id` has no effect on
        // members.
        db.n("CREATE TABLE IF NOT EXISTS `collection_member` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `collectionId` INTEGER NOT NULL, `workId` INTEGER NOT NULL, `bucket` INTEGER, FOREIGN KEY(`collectionId`) REFERENCES `collection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.n("CREATE INDEX IF NOT EXISTS `index_collection_member_collectionId` ON `collection_member` (`collectionId`)")
        db.n("CREATE INDEX IF NOT EXISTS `index_collection_member_workId` ON `collection_member` (`workId`)")
        db.n("CREATE TABLE IF NOT EXISTS `notifications_queue` (`work_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.n("CREATE TABLE IF NOT EXISTS `NotificationModel` (`id` INTEGER NOT NULL, `date` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `read` INTEGER NOT NULL, `type` TEXT NOT NULL, `workId` INTEGER, `userId` INTEGER, `mentionId` INTEGER, `analytics` INTEGER, `text` TEXT NOT NULL, `imageUrl` TEXT, PRIMARY KEY(`id`))")
        db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The single row with id 42 is replaced on every create. Its hash must match the first
        // hash passed to the open callback below. Any schema change needs both literals updated
        // together with the CREATE statements and the validation below.
        db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c8dc0bf6dc81c3ec9f4f3f6353da2046')")
      }

      override fun dropAllTables(db: a) {
        db.n("DROP TABLE IF EXISTS `local_document`")
        db.n("DROP TABLE IF EXISTS `library_entry`")
        db.n("DROP TABLE IF EXISTS `work_metadata`")
        db.n("DROP TABLE IF EXISTS `collection`")
        db.n("DROP TABLE IF EXISTS `collection_member`")
        db.n("DROP TABLE IF EXISTS `notifications_queue`")
        db.n("DROP TABLE IF EXISTS `NotificationModel`")
        // Callbacks learn of the destructive migration only after all seven tables are gone. A
        // null callback list simply skips notification.
        val _callbacks: List<t>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: t in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: a) {
        val _callbacks: List<t>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: t in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      override fun onOpen(db: a) {
        mDatabase = db
        db.n("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        val _callbacks: List<t>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: t in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: a) {
        q_2.e(db)
      }

      override fun onPostMigrate(db: a) {
      }

      // Tables are checked in order, and the first mismatch returns at once, so later tables are
      // not examined on that open. The failure text carries both the expected and the found table
      // description for that one table.
      override fun onValidateSchema(db: a): z_2 {
        val _columnsLocalDocument: HashMap<String, H0.a> = HashMap(11)
        // Every entry here must mirror the `local_document` CREATE statement above. A changed
        // type, nullability or primary key column makes validation fail for databases created from
        // that statement.
        _columnsLocalDocument.put("attachId", H0.a("attachId", "INTEGER", true, 1, null, 1))
        _columnsLocalDocument.put("workId", H0.a("workId", "INTEGER", true, 0, null, 1))
        _columnsLocalDocument.put("path", H0.a("path", "TEXT", false, 0, null, 1))
        _columnsLocalDocument.put("extension", H0.a("extension", "TEXT", false, 0, null, 1))
        _columnsLocalDocument.put("contentType", H0.a("contentType", "TEXT", false, 0, null, 1))
        _columnsLocalDocument.put("size", H0.a("size", "INTEGER", true, 0, null, 1))
        _columnsLocalDocument.put("totalSize", H0.a("totalSize", "INTEGER", false, 0, null, 1))
        _columnsLocalDocument.put("downloadDate", H0.a("downloadDate", "INTEGER", true, 0, null, 1))
        _columnsLocalDocument.put("status", H0.a("status", "INTEGER", true, 0, null, 1))
        _columnsLocalDocument.put("storageType", H0.a("storageType", "INTEGER", true, 0, null, 1))
        _columnsLocalDocument.put("error", H0.a("error", "INTEGER", false, 0, null, 1))
        val _foreignKeysLocalDocument: HashSet<H0.b_2> = HashSet(0)
        val _indicesLocalDocument: HashSet<H0.d_2> = HashSet(1)
        _indicesLocalDocument.add(H0.d_2("index_local_document_workId", false, listOf("workId"),
            listOf("ASC")))
        val _infoLocalDocument: e = e("local_document", _columnsLocalDocument,
            _foreignKeysLocalDocument, _indicesLocalDocument)
        // This reads the table as it exists in the opened file. Equality with the expected
        // description decides whether the schema is accepted.
        val _existingLocalDocument: e = e.a(db, "local_document")
        if (!_infoLocalDocument.equals(_existingLocalDocument)) {
          return z_2(false, """
              |local_document(com.selritec.dataSources.localStore.LocalDocument).
              | Expected:
              |""".trimMargin() + _infoLocalDocument + """
              |
              | Found:
              |""".trimMargin() + _existingLocalDocument)
        }
        val _columnsLibraryEntry: HashMap<String, H0.a> = HashMap(7)
        _columnsLibraryEntry.put("workId", H0.a("workId", "INTEGER", true, 1, null, 1))
        _columnsLibraryEntry.put("bookmark", H0.a("bookmark", "TEXT", false, 0, null, 1))
        _columnsLibraryEntry.put("work", H0.a("work", "TEXT", false, 0, null, 1))
        _columnsLibraryEntry.put("createdAt", H0.a("createdAt", "INTEGER", false, 0, null, 1))
        _columnsLibraryEntry.put("syncState", H0.a("syncState", "INTEGER", true, 0, null, 1))
        _columnsLibraryEntry.put("bookmarkId", H0.a("bookmarkId", "INTEGER", false, 0, null, 1))
        _columnsLibraryEntry.put("message", H0.a("message", "TEXT", false, 0, null, 1))
        val _foreignKeysLibraryEntry: HashSet<H0.b_2> = HashSet(0)
        val _indicesLibraryEntry: HashSet<H0.d_2> = HashSet(1)
        _indicesLibraryEntry.add(H0.d_2("index_library_entry_createdAt", false,
            listOf("createdAt"), listOf("ASC")))
        val _infoLibraryEntry: e = e("library_entry", _columnsLibraryEntry,
            _foreignKeysLibraryEntry, _indicesLibraryEntry)
        val _existingLibraryEntry: e = e.a(db, "library_entry")
        if (!_infoLibraryEntry.equals(_existingLibraryEntry)) {
          return z_2(false, """
              |library_entry(com.selritec.dataSources.localStore.LibraryEntry).
              | Expected:
              |""".trimMargin() + _infoLibraryEntry + """
              |
              | Found:
              |""".trimMargin() + _existingLibraryEntry)
        }
        val _columnsWorkMetadata: HashMap<String, H0.a> = HashMap(2)
        _columnsWorkMetadata.put("workId", H0.a("workId", "INTEGER", true, 1, null, 1))
        _columnsWorkMetadata.put("work", H0.a("work", "TEXT", false, 0, null, 1))
        val _foreignKeysWorkMetadata: HashSet<H0.b_2> = HashSet(0)
        val _indicesWorkMetadata: HashSet<H0.d_2> = HashSet(0)
        val _infoWorkMetadata: e = e("work_metadata", _columnsWorkMetadata,
            _foreignKeysWorkMetadata, _indicesWorkMetadata)
        val _existingWorkMetadata: e = e.a(db, "work_metadata")
        if (!_infoWorkMetadata.equals(_existingWorkMetadata)) {
          return z_2(false, """
              |work_metadata(com.selritec.dataSources.localStore.WorkMetadata).
              | Expected:
              |""".trimMargin() + _infoWorkMetadata + """
              |
              | Found:
              |""".trimMargin() + _existingWorkMetadata)
        }
        val _columnsCollection: HashMap<String, H0.a> = HashMap(4)
        _columnsCollection.put("id", H0.a("id", "INTEGER", true, 1, null, 1))
        _columnsCollection.put("sourceWorkId", H0.a("sourceWorkId", "INTEGER", true, 0, null, 1))
        _columnsCollection.put("createdAt", H0.a("createdAt", "INTEGER", true, 0, null, 1))
        _columnsCollection.put("bulkDownloadBuckets", H0.a("bulkDownloadBuckets", "TEXT", false, 0,
            null, 1))
        val _foreignKeysCollection: HashSet<H0.b_2> = HashSet(0)
        val _indicesCollection: HashSet<H0.d_2> = HashSet(1)
        _indicesCollection.add(H0.d_2("index_collection_sourceWorkId", true,
            listOf("sourceWorkId"), listOf("ASC")))
        val _infoCollection: e = e("collection", _columnsCollection, _foreignKeysCollection,
            _indicesCollection)
        val _existingCollection: e = e.a(db, "collection")
        if (!_infoCollection.equals(_existingCollection)) {
          return z_2(false, """
              |collection(com.selritec.dataSources.localStore.DocumentCollection).
              | Expected:
              |""".trimMargin() + _infoCollection + """
              |
              | Found:
              |""".trimMargin() + _existingCollection)
        }
        val _columnsCollectionMember: HashMap<String, H0.a> = HashMap(4)
        _columnsCollectionMember.put("id", H0.a("id", "INTEGER", true, 1, null, 1))
        _columnsCollectionMember.put("collectionId", H0.a("collectionId", "INTEGER", true, 0, null,
            1))
        _columnsCollectionMember.put("workId", H0.a("workId", "INTEGER", true, 0, null, 1))
        _columnsCollectionMember.put("bucket", H0.a("bucket", "INTEGER", false, 0, null, 1))
        val _foreignKeysCollectionMember: HashSet<H0.b_2> = HashSet(1)
        // Must match the FOREIGN KEY clause of `collection_member`, including CASCADE on delete
        // and NO ACTION on update. Otherwise the check fails even though the table was created by
        // this class.
        _foreignKeysCollectionMember.add(H0.b_2("collection", "CASCADE", "NO ACTION",
            listOf("collectionId"), listOf("id")))
        val _indicesCollectionMember: HashSet<H0.d_2> = HashSet(2)
        _indicesCollectionMember.add(H0.d_2("index_collection_member_collectionId", false,
            listOf("collectionId"), listOf("ASC")))
        _indicesCollectionMember.add(H0.d_2("index_collection_member_workId", false,
            listOf("workId"), listOf("ASC")))
        val _infoCollectionMember: e = e("collection_member", _columnsCollectionMember,
            _foreignKeysCollectionMember, _indicesCollectionMember)
        val _existingCollectionMember: e = e.a(db,
            "collection_member")
        if (!_infoCollectionMember.equals(_existingCollectionMember)) {
          return z_2(false, """
              |collection_member(com.selritec.dataSources.localStore.CollectionMember).
              | Expected:
              |""".trimMargin() + _infoCollectionMember + """
              |
              | Found:
              |""".trimMargin() + _existingCollectionMember)
        }
        val _columnsNotificationsQueue: HashMap<String, H0.a> = HashMap(2)
        // The map is keyed by column name, so `work_id` preceding `id` in the CREATE statement
        // does not matter here. Names, types and nullability do.
        _columnsNotificationsQueue.put("work_id", H0.a("work_id", "INTEGER", true, 0, null, 1))
        _columnsNotificationsQueue.put("id", H0.a("id", "INTEGER", true, 1, null, 1))
        val _foreignKeysNotificationsQueue: HashSet<H0.b_2> = HashSet(0)
        val _indicesNotificationsQueue: HashSet<H0.d_2> = HashSet(0)
        val _infoNotificationsQueue: e = e("notifications_queue",
            _columnsNotificationsQueue, _foreignKeysNotificationsQueue,
            _indicesNotificationsQueue)
        val _existingNotificationsQueue: e = e.a(db, "notifications_queue")
        if (!_infoNotificationsQueue.equals(_existingNotificationsQueue)) {
          return z_2(false, """
              |notifications_queue(com.selritec.dataSources.localStore.NotificationsQueue).
              | Expected:
              |""".trimMargin() + _infoNotificationsQueue + """
              |
              | Found:
              |""".trimMargin() + _existingNotificationsQueue)
        }
        // `NotificationModel` has no indices and no foreign keys. Only its eleven columns are
        // compared, and `type` and `text` must stay NOT NULL.
        val _columnsNotificationModel: HashMap<String, H0.a> = HashMap(11)
        _columnsNotificationModel.put("id", H0.a("id", "INTEGER", true, 1, null, 1))
        _columnsNotificationModel.put("date", H0.a("date", "INTEGER", true, 0, null, 1))
        _columnsNotificationModel.put("seen", H0.a("seen", "INTEGER", true, 0, null, 1))
        _columnsNotificationModel.put("read", H0.a("read", "INTEGER", true, 0, null, 1))
        _columnsNotificationModel.put("type", H0.a("type", "TEXT", true, 0, null, 1))
        _columnsNotificationModel.put("workId", H0.a("workId", "INTEGER", false, 0, null, 1))
        _columnsNotificationModel.put("userId", H0.a("userId", "INTEGER", false, 0, null, 1))
        _columnsNotificationModel.put("mentionId", H0.a("mentionId", "INTEGER", false, 0, null, 1))
        _columnsNotificationModel.put("analytics", H0.a("analytics", "INTEGER", false, 0, null, 1))
        _columnsNotificationModel.put("text", H0.a("text", "TEXT", true, 0, null, 1))
        _columnsNotificationModel.put("imageUrl", H0.a("imageUrl", "TEXT", false, 0, null, 1))
        val _foreignKeysNotificationModel: HashSet<H0.b_2> = HashSet(0)
        val _indicesNotificationModel: HashSet<H0.d_2> = HashSet(0)
        val _infoNotificationModel: e = e("NotificationModel",
            _columnsNotificationModel, _foreignKeysNotificationModel, _indicesNotificationModel)
        val _existingNotificationModel: e = e.a(db, "NotificationModel")
        if (!_infoNotificationModel.equals(_existingNotificationModel)) {
          return z_2(false, """
              |NotificationModel(com.selritec.models.NotificationModel).
              | Expected:
              |""".trimMargin() + _infoNotificationModel + """
              |
              | Found:
              |""".trimMargin() + _existingNotificationModel)
        }
        return z_2(true, null)
      }
    }, "c8dc0bf6dc81c3ec9f4f3f6353da2046", "1464873e4a2c5c256cae95570585c6b5")
    val context: Context = config.a
    val _sqliteConfig: X7.e = X7.e(context, config.b, _openCallback, false, false)
    return config.c.e(_sqliteConfig)
  }

  /**
   * Lists the same seven tables created in `createAllTables`. A table left out here would not be
   * tracked for changes. Keep the two lists in step.
   */
  override fun createInvalidationTracker(): p_2 = p_2(this, HashMap(0), HashMap(0), "local_document",
      "library_entry", "work_metadata", "collection", "collection_member", "notifications_queue",
      "NotificationModel")

  override fun clearAllTables() {
    // Clearing runs blocking SQL and a VACUUM, so calls from the main thread are rejected before
    // any work starts.
    super.assertNotMainThread()
    val _db: a = (getOpenHelper() as j_2).b()
    try {
      super.beginTransaction()
      // Foreign key checks wait until commit, so the DELETE order below may run a parent table
      // before its child. By commit both `collection` and `collection_member` are empty, so no
      // violation is left to report.
      _db.n("PRAGMA defer_foreign_keys = TRUE")
      _db.n("DELETE FROM `local_document`")
      _db.n("DELETE FROM `library_entry`")
      _db.n("DELETE FROM `work_metadata`")
      _db.n("DELETE FROM `collection`")
      _db.n("DELETE FROM `collection_member`")
      _db.n("DELETE FROM `notifications_queue`")
      _db.n("DELETE FROM `NotificationModel`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // This sits in `finally`, so the checkpoint and the VACUUM below run whether the deletes
      // committed or rolled back. A FULL checkpoint copies the write-ahead log back into the main
      // database file before space is reclaimed.
      _db.K("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.Y()) {
        // VACUUM rewrites the file to drop the pages freed by the deletes. SQLite refuses VACUUM
        // inside an open transaction.
        _db.n("VACUUM")
      }
    }
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(LocalDocumentDao::class.java, LocalDocumentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LibraryEntryWorkDao::class.java, LibraryEntryWorkDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DocumentCollectionDao::class.java, DocumentCollectionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CollectionMemberWorkDao::class.java, CollectionMemberWorkDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(NotificationQueueDao::class.java, NotificationQueueDao_Impl.getRequiredConverters())
    // The notification history DAO requires no type converters, so its entry is an empty list
    // rather than a generated lookup.
    _typeConvertersMap.put(ToolManager2::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so this set is always empty.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: HashSet<Class<Any>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * No automatic migrations are defined. Upgrades rely on whatever migrations the database builder
   * is given.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<Any>, Any>):
      List<F0.a> {
    val _autoMigrations: MutableList<F0.a> = ArrayList()
    return _autoMigrations
  }

  override fun localDocumentDao(): LocalDocumentDao = _localDocumentDao.value

  override fun libraryEntryWorkDao(): LibraryEntryWorkDao = _libraryEntryWorkDao.value

  override fun collectionDao(): DocumentCollectionDao = _documentCollectionDao.value

  override fun collectionMemberWorkDao(): CollectionMemberWorkDao = _collectionMemberWorkDao.value

  override fun notificationQueueDao(): NotificationQueueDao = _notificationQueueDao.value

  override fun notificationHistoryDao(): ToolManager2 = _notificationHistoryDao.value
}
