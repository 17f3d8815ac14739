/*
 * Defines the Room database kept in library.db for the library entry, local document, collection,
 * collection member and notification entities, with converters for status, error, bucket and date
 * columns. getDatabase builds one shared instance whose builder registers single-step migrations
 * from schema 10 up to 21 and wipes files at versions 1 to 9. Each migration replays hand-written
 * SQL so an older file reaches the schema Room expects for the current version. The onCreate
 * callback and MIGRATION_11_12 install two triggers that keep a work_metadata row only while some
 * library entry or collection member still uses its workId.
 */
package com.selritec.dataSources.localStore

import android.content.Context
import android.database.sqlite.SQLiteException

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.academia.models.NotificationModel

import com.soldebex.pdf.controls.t2_2

import notifications.NotificationHistoryDao

/**
 * Raising this needs a matching Migration from the previous number added in getDatabase; otherwise
 * Room throws when it opens an existing file at the old version.
 */
private const val SCHEMA_VERSION = 21
private const val DB_FILE_NAME = "library.db"

/**
 * Room checks the migrated tables against these entities after upgrading and fails to open the
 * database if a column or index differs, so entity changes and migration SQL must change together.
 */
@Database(
        entities = [DocumentCollection::class, CollectionMember::class, LocalDocument::class, LibraryEntry::class, NotificationModel::class, NotificationsQueue::class],
        version = SCHEMA_VERSION, exportSchema = true)
@TypeConverters(
        DocumentStatusConverter::class,
        DocumentErrorConverter::class,
        CollectionBucketConverter::class,
        DateConverter::class)
abstract class LibraryDatabase : RoomDatabase() {
    abstract fun libraryEntryWorkDao(): LibraryEntryWorkDao
    abstract fun localDocumentDao(): LocalDocumentDao
    abstract fun collectionDao(): DocumentCollectionDao
    abstract fun collectionMemberWorkDao(): CollectionMemberWorkDao
    abstract fun notificationHistoryDao(): NotificationHistoryDao
    abstract fun notificationQueueDao(): NotificationQueueDao
    companion object {
        // when adding new migrations please use static db classes,
        // due to consistency of migration rather rely on the constants

        private const val SQL_CREATE_WORK_METADATA_TABLE =
            "CREATE TABLE work_metadata (workId INTEGER NOT NULL PRIMARY KEY, work TEXT )"
        private const val SQL_CREATE_COLLECTION_MEMBER_TABLE =
            "CREATE TABLE collection_member (id INTEGER NOT NULL PRIMARY KEY, collectionId INTEGER NOT NULL, workId INTEGER NOT NULL, FOREIGN KEY (collectionId) REFERENCES collection (id) ON DELETE CASCADE );"
        private const val SQL_CREATE_COLLECTION_TABLE =
            "CREATE TABLE collection (id INTEGER NOT NULL PRIMARY KEY, sourceWorkId INTEGER NOT NULL, createdAt INTEGER NOT NULL, bulkDownloadBuckets TEXT )"
        private const val SQL_CREATE_COLLECTION_SOURCE_WORK_INDEX =
            "CREATE UNIQUE INDEX index_collection_sourceWorkId ON collection (sourceWorkId)"
        private const val SQL_CREATE_LOCAL_DOCUMENT_WORK_INDEX =
            "CREATE INDEX index_local_document_workId ON local_document (workId)"
        private const val SQL_CREATE_COLLECTION_MEMBER_COLLECTION_INDEX =
            "CREATE INDEX index_collection_member_collectionId ON collection_member (collectionId)"
        private const val SQL_CREATE_COLLECTION_MEMBER_WORK_INDEX =
            "CREATE INDEX index_collection_member_workId ON collection_member (workId)"
        private const val SQL_ALTER_COLLECTION_MEMBER_ADD_BUCKET = "ALTER TABLE collection_member ADD bucket INTEGER"
        private const val SQL_ALTER_LIBRARY_ADD_BOOKMARK_ID = "ALTER TABLE library_entry ADD bookmarkId INTEGER"
        private const val SQL_ALTER_LIBRARY_ADD_MESSAGE =
            "ALTER TABLE library_entry ADD message TEXT"
        private const val SQL_ALTER_LOCAL_DOCUMENT_ADD_TOTAL_SIZE = "ALTER TABLE local_document ADD totalSize INTEGER"
        private const val SQL_ALTER_LOCAL_DOCUMENT_ADD_ERROR = "ALTER TABLE local_document ADD error INTEGER"
        /**
         * Copies columns by position, so the select list order must match work_metadata's (workId,
         * work); a workId repeated in library_entry would break the primary key and fail the
         * insert.
         */
        private const val SQL_MIGRATE_WORK_METADATA =
                "INSERT INTO work_metadata SELECT workId as workId, work as work FROM library_entry"
        /**
         * Fires after each deleted library_entry row and removes the work_metadata row only when
         * neither table still refers to that workId; for example, with workId 7 in one entry and
         * one member, deleting the entry keeps the metadata and deleting the member then removes
         * it.
         */
        private const val SQL_CREATE_LIBRARY_WORK_METADATA_TRIGGER = "CREATE TRIGGER work_metadata_library_cleaner AFTER DELETE ON library_entry WHEN (NOT EXISTS (SELECT 1 FROM library_entry WHERE workId = OLD.workId) AND NOT EXISTS (SELECT 1 FROM collection_member WHERE workId = OLD.workId)) BEGIN    DELETE FROM work_metadata WHERE workId = OLD.workId; END;"
        private const val SQL_CREATE_COLLECTION_WORK_METADATA_TRIGGER = "CREATE TRIGGER work_metadata_collection_cleaner AFTER DELETE ON collection_member WHEN (NOT EXISTS (SELECT 1 FROM library_entry WHERE workId = OLD.workId) AND NOT EXISTS (SELECT 1 FROM collection_member WHERE workId = OLD.workId)) BEGIN    DELETE FROM work_metadata WHERE workId = OLD.workId; END;"

        // Singleton prevents multiple instances of database opening at the
        // same time.
        @Volatile
        private var INSTANCE: LibraryDatabase? = null

        /**
         * Double-checked locking: the volatile read lets callers skip the lock once the instance
         * exists.
         */
        fun getDatabase(context: Context): LibraryDatabase {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // Checked again under the lock because another thread may have built the instance
                // while this one waited.
                INSTANCE?.let { return it }
                // Room chains the registered steps, so a file at version 15 runs 15→16 through
                // 20→21 in turn whatever order they are added in; files at versions 1 to 9 are
                // dropped and recreated, losing their data.
                val instance = Room.databaseBuilder(
                        context.applicationContext,
                        LibraryDatabase::class.java,
                        DB_FILE_NAME
                )
                        .addCallback(callback)
                        .addMigrations(MIGRATION_20_21)
                        .addMigrations(MIGRATION_19_20)
                        .addMigrations(MIGRATION_18_19)
                        .addMigrations(MIGRATION_17_18)
                        .addMigrations(MIGRATION_16_17)
                        .addMigrations(MIGRATION_15_16)
                        .addMigrations(MIGRATION_14_15)
                        .addMigrations(MIGRATION_13_14)
                        .addMigrations(MIGRATION_12_13)
                        .addMigrations(MIGRATION_11_12)
                        .addMigrations(MIGRATION_10_11)
                        .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6, 7, 8, 9)
                        .build()
                INSTANCE = instance
                return instance
            }
        }

        private val MIGRATION_20_21: Migration = object : Migration(20, 21) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The three columns are nullable, so existing notification rows read them as NULL.
                db.execSQL("ALTER TABLE NotificationModel ADD userId INTEGER;")
                db.execSQL("ALTER TABLE NotificationModel ADD mentionId INTEGER;")
                db.execSQL("ALTER TABLE NotificationModel ADD analytics INTEGER;")
            }
        }

        private val MIGRATION_19_20: Migration = object : Migration(19, 20) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Dropping the table discards every stored notification; compared with the version
                // 19 table, imageUrl becomes nullable.
                db.execSQL("DROP TABLE NotificationModel")
                db.execSQL("CREATE TABLE NotificationModel (id INTEGER NOT NULL PRIMARY KEY, date INTEGER NOT NULL, seen INTEGER NOT NULL, read INTEGER NOT NULL, type TEXT NOT NULL, workId INTEGER, text TEXT NOT NULL, imageUrl TEXT)")
            }
        }

        private val MIGRATION_18_19: Migration = object : Migration(18, 19) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE NotificationModel")
                db.execSQL("CREATE TABLE NotificationModel (id INTEGER NOT NULL PRIMARY KEY, date INTEGER NOT NULL, seen INTEGER NOT NULL, read INTEGER NOT NULL, type TEXT NOT NULL, workId INTEGER, text TEXT NOT NULL, imageUrl TEXT NOT NULL)")
            }
        }

        private val MIGRATION_17_18: Migration = object : Migration(17, 18) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Notifications first appear here; the next two steps replace this table, removing
                // fcmMessageId and title.
                db.execSQL("CREATE TABLE NotificationModel (id INTEGER NOT NULL PRIMARY KEY, fcmMessageId TEXT NOT NULL, title TEXT NOT NULL, date INTEGER NOT NULL, seen INTEGER NOT NULL, read INTEGER NOT NULL, type TEXT NOT NULL, workId INTEGER)")
            }
        }

        private val MIGRATION_16_17: Migration = object : Migration(16, 17) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Each ALTER is wrapped so the step still completes when the column already
                // exists; the SQLiteException is caught and passed to t2_2.o instead of aborting
                // the upgrade.
                try {
                    db.execSQL("ALTER TABLE local_document ADD totalSize INTEGER")
                } catch (ex: SQLiteException) {
                    t2_2.o(6, "Column total_size already exists", null)
                }
                try {
                    db.execSQL("ALTER TABLE local_document ADD error INTEGER")
                } catch (ex: SQLiteException) {
                    t2_2.o(6, "Column error already exists", null)
                }
                // Builds "UPDATE local_document SET totalSize=size WHERE status=<FINISHED
                // ordinal>", so only finished rows get totalSize copied from size and all others
                // keep NULL.
                db.execSQL("UPDATE local_document SET " + "totalSize" +
                        "=" + "size" + " WHERE " + "status" + "=" + LocalDocument.Status.FINISHED.ordinal + ";")
            }
        }

        private val MIGRATION_15_16: Migration = object : Migration(15, 16) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows
                // are deleted.
                db.execSQL("CREATE TABLE notifications_queue (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, work_id INTEGER NOT NULL)")
            }
        }

        private val MIGRATION_14_15: Migration = object : Migration(14, 15) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // All member rows go before the bucket column is added, so no member is left with
                // a NULL bucket; each deletion also fires the collection cleaner trigger, dropping
                // metadata for works not in library_entry.
                db.execSQL("delete from collection_member")
                db.execSQL(SQL_ALTER_COLLECTION_MEMBER_ADD_BUCKET)
            }
        }

        private val MIGRATION_13_14: Migration = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Recreating the unique index fails the upgrade if two collections share a
                // sourceWorkId.
                db.execSQL("drop index index_collection_sourceWorkId")
                db.execSQL(SQL_CREATE_COLLECTION_SOURCE_WORK_INDEX)
            }
        }

        /**
         * Even with no changes Room needs this step to connect 12 to 13; without it a version 12
         * file could not be opened.
         */
        private val MIGRATION_12_13: Migration = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // No schema changes between these versions.
            }
        }

        private val MIGRATION_11_12: Migration = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The collection_member foreign key may name collection before that table exists,
                // since SQLite checks foreign keys only when rows change; indexes, new
                // library_entry columns and triggers follow, and the metadata copy runs last.
                db.execSQL(SQL_CREATE_WORK_METADATA_TABLE)
                db.execSQL(SQL_CREATE_COLLECTION_MEMBER_TABLE)
                db.execSQL(SQL_CREATE_COLLECTION_TABLE)
                db.execSQL(SQL_CREATE_COLLECTION_SOURCE_WORK_INDEX)
                db.execSQL(SQL_CREATE_LOCAL_DOCUMENT_WORK_INDEX)
                db.execSQL(SQL_CREATE_COLLECTION_MEMBER_COLLECTION_INDEX)
                db.execSQL(SQL_CREATE_COLLECTION_MEMBER_WORK_INDEX)
                db.execSQL(SQL_ALTER_LIBRARY_ADD_BOOKMARK_ID)
                db.execSQL(SQL_ALTER_LIBRARY_ADD_MESSAGE)
                db.execSQL(SQL_CREATE_LIBRARY_WORK_METADATA_TRIGGER)
                db.execSQL(SQL_CREATE_COLLECTION_WORK_METADATA_TRIGGER)
                db.execSQL(SQL_MIGRATE_WORK_METADATA)
            }
        }

        private val MIGRATION_10_11: Migration = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Removes local documents whose size is 16 or less, so a row with size 16 goes and
                // one with 17 stays.
                db.execSQL("DELETE FROM local_document WHERE SIZE <= 16")
            }
        }

        /**
         * onCreate runs only when the file is first created; Room builds the entity tables itself
         * but not these triggers, so without this a fresh database would never clean
         * work_metadata.
         */
        val callback = object : Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                db.execSQL(SQL_CREATE_LIBRARY_WORK_METADATA_TRIGGER)
                db.execSQL(SQL_CREATE_COLLECTION_WORK_METADATA_TRIGGER)
            }
        }
    }
}
