/*
 * Tests the library database through its DAOs on the shared instance from
 * LibraryDatabase.getDatabase. It covers library entries with their work metadata, collections and
 * members, downloaded documents, the notification history and queue, and the migration of a
 * version 16 file. The after hook closes that instance and clears its private INSTANCE field by
 * reflection, so the next getDatabase call builds a new one. The work helper builds the same value
 * for the same id, which the equality checks on stored works rely on.
 */
package com.selritec.dataSources.localStore

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import app.academia.models.NotificationModel
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun closeDatabase() {
        // The app keeps one open database per process; each test starts from a fresh file.
        val field = LibraryDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as LibraryDatabase?)?.close()
        field.set(null, null)
    }

    /**
     * For id 2, for example, the title is "Paper 2" and the one attachment has id 20 and file name
     * paper2.pdf; the author is the same for every id.
     */
    private fun work(id: Long) = DBWork(id, "Paper $id", listOf(DBAuthor(7, "Ada Lovelace", null)), "About $id",
        12, "https://example.org/$id", null, 2020, listOf(DBAttachment(id * 10, null, null, true, null, null, "paper$id.pdf")),
        null, null, null)

    @Test
    fun libraryEntriesStoreTheirWorkAndDropItsMetadataWhenRemoved() = runBlocking {
        val dao = LibraryDatabase.getDatabase(context).libraryEntryWorkDao()
        val entry = LibraryEntryWork(1L, work(1L), 5L, LibraryEntry.SyncState.CREATED, null, Date(1000))
        dao.insert(entry)

        // The entry reads back equal to what was inserted, its work included.
        assertEquals(entry, dao.getLibraryEntryWorkById(1L))
        dao.updateSyncState(1L, LibraryEntry.SyncState.SYNCED)
        // The flow's first value holds the one entry, now with the updated sync state.
        assertEquals(LibraryEntry.SyncState.SYNCED, dao.getAllLibraryEntryWorksFlow().first().single().syncState)

        // The trigger removes the work's metadata once nothing refers to it.
        assertEquals(1, dao.deleteLibraryEntry(1L))
        assertNull(dao.getWorkMetadataById(1L) as WorkMetadata?)
    }

    @Test
    fun unreadableStoredWorkJsonReadsAsMissingWork() = runBlocking {
        val db = LibraryDatabase.getDatabase(context)
        db.libraryEntryWorkDao().insert(LibraryEntryWork(4L, work(4L), null, LibraryEntry.SyncState.CREATED, null, null))
        // The raw update writes text that is not JSON into the stored work, going around Room.
        db.openHelper.writableDatabase.execSQL("UPDATE work_metadata SET work = '{not json' WHERE workId = 4")

        // The read does not throw: the entry keeps its id, and its work comes back as null.
        val entry = db.libraryEntryWorkDao().getLibraryEntryWorkById(4L)
        assertEquals(4L, entry.workId)
        assertNull(entry.work)
    }

    @Test
    fun collectionsKeepOneRowPerSourceWorkAndCascadeToMembers() = runBlocking {
        val db = LibraryDatabase.getDatabase(context)
        val collections = db.collectionDao()
        val members = db.collectionMemberWorkDao()
        val buckets = DbBulkDownloadBucketList(listOf(DbBulkDownloadBucket.CITING_THIS))
        // The returned id is the collection's row id, used for its members below.
        val id = collections.updateOrInsertCollection(DocumentCollection(0, 2L, Date(), buckets))
        members.insert(CollectionMemberWork(0, id, 2L, work(2L), DbBulkDownloadBucket.THE_PAPER_ITSELF))
        members.insert(CollectionMemberWork(0, id, 3L, work(3L), DbBulkDownloadBucket.CITING_THIS))

        // A second write for the same source work 2 returns the same id and replaces the buckets,
        // so one row per source work remains.
        val again = collections.updateOrInsertCollection(
            DocumentCollection(0, 2L, Date(), DbBulkDownloadBucketList(listOf(DbBulkDownloadBucket.TOP_RELATED))))
        assertEquals(id, again)
        val stored = collections.getAllCollections().single()
        assertEquals(listOf(DbBulkDownloadBucket.TOP_RELATED), stored.bulkDownloadBuckets?.buckets)
        // Neither the source work nor the count was passed to updateOrInsertCollection, yet the
        // stored row reports work 2 and the two members added.
        assertEquals(work(2L), stored.sourceWork)
        assertEquals(2, stored.workCount)
        assertEquals(listOf(work(2L), work(3L)), members.getCollectionMembersByCollectionId(id).map { it.work })

        // Deleting the collection also removes its members.
        collections.delete(id)
        assertTrue(members.getAllCollectionMembers().isNullOrEmpty())
    }

    @Test
    fun documentProgressIsStoredPerAttachment() = runBlocking {
        val dao = LibraryDatabase.getDatabase(context).localDocumentDao()
        dao.insert(LocalDocument(30L, 3L, null, null, null, 0, null, Date(), LocalDocument.Status.IN_PROGRESS,
            LocalDocument.StorageType.APP_LOCAL, null))
        // updateStatus sets the downloaded size, the total size and the status in one call.
        dao.updateStatus(30L, 512, 1024, LocalDocument.Status.FINISHED, null)

        val doc = dao.getFlow(30L).first()!!
        assertEquals(512L, doc.size)
        assertEquals(1024L, doc.totalSize)
        assertEquals(LocalDocument.Status.FINISHED, doc.status)
        // Deleting by work id removes the one document of work 3.
        assertEquals(1, dao.deleteDocsForWork(3L))
    }

    @Test
    fun notificationHistoryPagesNewestFirstAndMarksRead() = runBlocking {
        val db = LibraryDatabase.getDatabase(context)
        val dao = db.notificationHistoryDao()
        // Notification ids 1 to 3 get dates of 1, 2 and 3 seconds, so id 3 is the newest.
        dao.insertNotifications((1L..3L).map {
            NotificationModel(it, Date(it * 1000), false, false, "mention", null, null, null, null, "text $it", null)
        })
        dao.markNotificationAsRead(2L)

        // A first page of two rows, with no key, holds ids 3 and 2, and the next page's key is 2.
        val page = dao.getAll().load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(3L, 2L), page.data.map { it.id })
        assertEquals(2, page.nextKey)
        assertTrue(page.data[1].read)
        assertEquals(3L, dao.getLatestNotification().first()?.id)

        // The queue keeps work ids, and the first row read back is the one inserted.
        db.notificationQueueDao().insert(NotificationsQueue(9L))
        assertEquals(9L, db.notificationQueueDao().getFirstSuspend()?.workId)
    }

    @Test
    fun version16DatabaseMigratesToTheCurrentSchema() = runBlocking {
        val file = context.getDatabasePath("library.db").apply { parentFile?.mkdirs() }
        // The old file is written and closed with plain SQLite before Room opens it.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            listOf(
                "CREATE TABLE `local_document` (`attachId` INTEGER NOT NULL, `workId` INTEGER NOT NULL, `path` TEXT, `extension` TEXT, `contentType` TEXT, `size` INTEGER NOT NULL, `downloadDate` INTEGER NOT NULL, `status` INTEGER NOT NULL, `storageType` INTEGER NOT NULL, PRIMARY KEY(`attachId`))",
                "CREATE INDEX `index_local_document_workId` ON `local_document` (`workId`)",
                "CREATE TABLE `library_entry` (`workId` INTEGER NOT NULL, `bookmark` TEXT, `work` TEXT, `createdAt` INTEGER, `syncState` INTEGER NOT NULL, `bookmarkId` INTEGER, `message` TEXT, PRIMARY KEY(`workId`))",
                "CREATE INDEX `index_library_entry_createdAt` ON `library_entry` (`createdAt`)",
                "CREATE TABLE `work_metadata` (`workId` INTEGER NOT NULL, `work` TEXT, PRIMARY KEY(`workId`))",
                "CREATE TABLE `collection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceWorkId` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `bulkDownloadBuckets` TEXT)",
                "CREATE UNIQUE INDEX `index_collection_sourceWorkId` ON `collection` (`sourceWorkId`)",
                "CREATE TABLE `collection_member` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `collectionId` INTEGER NOT NULL, `workId` INTEGER NOT NULL, `bucket` INTEGER, FOREIGN KEY(`collectionId`) REFERENCES `collection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE INDEX `index_collection_member_collectionId` ON `collection_member` (`collectionId`)",
                "CREATE INDEX `index_collection_member_workId` ON `collection_member` (`workId`)",
                "CREATE TABLE `notifications_queue` (`work_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                "INSERT INTO local_document VALUES (50, 5, '/docs/a.pdf', 'pdf', 'application/pdf', 2048, 0, 2, 2)",
                "INSERT INTO local_document VALUES (60, 6, NULL, NULL, NULL, 512, 0, 1, 1)",
            ).forEach(old::execSQL)
            // Version 16 makes Room run its migrations from 16 up when getDatabase opens this
            // file.
            old.version = 16
        }

        val db = LibraryDatabase.getDatabase(context)
        // Only the finished download gets its size as the total.
        assertEquals(2048L, db.localDocumentDao().get(50L)?.totalSize)
        assertNull(db.localDocumentDao().get(60L)?.totalSize)
        // The version 16 file had no notification history table, so this insert and read show the
        // migration created it, with its userId column.
        db.notificationHistoryDao().insertNotifications(listOf(
            NotificationModel(4L, Date(4000), true, false, "follow", null, 7, null, true, "new", null)))
        assertEquals(7, db.notificationHistoryDao().getLatestNotification().first()?.userId)
    }
}
