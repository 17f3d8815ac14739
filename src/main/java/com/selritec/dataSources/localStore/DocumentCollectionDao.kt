/*
 * Reads and writes the collection table through Room. updateOrInsertCollection combines the
 * source-work lookup with either an insert or a bucket-list update inside one transaction, so it
 * is the entry point when a source work may already have a collection. The LiveData queries
 * re-emit whenever the table changes.
 */
package com.selritec.dataSources.localStore

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * Data access object for DocumentCollection
 */
@Dao
interface DocumentCollectionDao {

    /** Insert returns the new rowID */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertCollection(collection: DocumentCollection): Long

    /**
     * Runs the read as one transaction so the returned rows stay consistent.
     */
    @Transaction
    @Query("SELECT * FROM ${DocumentCollection.TABLE_NAME}")
    suspend fun getAllCollections(): List<DocumentCollectionWork>

    @Transaction
    @Query("SELECT * FROM ${DocumentCollection.TABLE_NAME}")
    fun getAllCollectionsLiveData(): LiveData<List<DocumentCollectionWork>>

    /**
     * Returns the number of rows removed, which is 0 when no row has that id.
     */
    @Query("DELETE FROM ${DocumentCollection.TABLE_NAME} WHERE id = (:collectionId)")
    suspend fun delete(collectionId: Long): Int

    /**
     * Returns null when no row matches; with several matches only one id comes back.
     */
    @Query("SELECT id FROM ${DocumentCollection.TABLE_NAME} WHERE sourceWorkId = (:sourceWorkId)")
    suspend fun getCollectionIdForSourceWork(sourceWorkId: Long): Long?

    @Transaction
    @Query("SELECT * FROM ${DocumentCollection.TABLE_NAME} WHERE sourceWorkId = (:sourceWorkId)")
    fun getCollectionForWorkLiveData(sourceWorkId: Long): LiveData<DocumentCollectionWork?>

    /**
     * Only the bucket list changes; sourceWorkId and createdAt keep their stored values.
     */
    @Query("UPDATE ${DocumentCollection.TABLE_NAME} SET bulkDownloadBuckets = (:bulkDownloadBuckets) WHERE id = (:collectionId)")
    suspend fun updateBucketList(collectionId: Long, bulkDownloadBuckets: DbBulkDownloadBucketList?)

    /**
     * Returns an id -- either that of the 'preexisting row', or the new row.
     */
    @Transaction
    suspend fun updateOrInsertCollection(collection: DocumentCollection): Long {
        // For example, if source work 42 already has row 7, its buckets are replaced and 7 is
        // returned. Otherwise a new row is inserted.
        return when (val collectionId = getCollectionIdForSourceWork(collection.sourceWorkId)) {
            // Under IGNORE, a conflicting insert returns -1 instead of a row id.
            null -> insertCollection(collection)
            else -> {
                updateBucketList(collectionId, collection.bulkDownloadBuckets)
                collectionId
            }
        }
    }

    @Query("DELETE FROM ${DocumentCollection.TABLE_NAME}")
    suspend fun deleteAll()
}
