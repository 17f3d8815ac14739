package com.selritec.dataSources.localStore

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import java.util.Date
import kotlinx.coroutines.flow.Flow

@Dao
interface LibraryEntryWorkDao {
    /**
     * REPLACE overwrites any row with the same workId in full. An entry built from
     * LibraryEntryWork always has null deprecated columns, so re-inserting clears them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInternal(libraryEntry: LibraryEntry)

    /**
     * Inserts a LibraryEntryWork into the database
     * Wrapper to take LibraryEntryWork and insert it into the database
     */
    @Transaction
    suspend fun insert(libraryEntryWork: LibraryEntryWork) {
        // Both rows share workId and are written in one transaction, so a failure in either insert
        // leaves neither stored.
        insertInternal(LibraryEntry(libraryEntryWork))
        insertInternal(WorkMetadata(libraryEntryWork.workId, libraryEntryWork.work))
    }

    /**
     * Inserts a WorkMetadata into the database
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInternal(workMetadata: WorkMetadata)

    /**
     * Updates the SyncState of a LibraryEntry
     */
    @Query("UPDATE ${LibraryEntry.TABLE_NAME} SET syncState = :syncState WHERE workId = :workId")
    suspend fun updateSyncState(workId: Long, syncState: LibraryEntry.SyncState)

    /**
     * Updates the bookmarkId, createdAt and SyncState of a LibraryEntry
     */
    @Query("UPDATE ${LibraryEntry.TABLE_NAME} SET bookmarkId = :bookmarkId, createdAt = :createdAt, syncState = :syncState WHERE workId = :workId")
    suspend fun update(workId: Long, bookmarkId: Long?, createdAt: Date?, syncState: LibraryEntry.SyncState)

    /**
     * Deletes a LibraryEntry from the database based on the workId
     */
    @Query("DELETE FROM ${LibraryEntry.TABLE_NAME} WHERE workId = :workId")
    suspend fun deleteLibraryEntry(workId: Long): Int

    /**
     * Returns a list of LibraryEntryWorks from the database
     */
    @Transaction
    @Query("SELECT * FROM ${LibraryEntry.TABLE_NAME}")
    suspend fun getAllLibraryEntryWorks(): List<LibraryEntryWork>

    /**
     * Returns a single LibraryEntryWork from the database based on the workId
     */
    @Transaction
    @Query("SELECT * FROM ${LibraryEntry.TABLE_NAME} WHERE workId = :workId")
    suspend fun getLibraryEntryWorkById(workId: Long): LibraryEntryWork

    /**
     * Not suspend: the query runs when the flow is collected. A new list is emitted whenever the
     * tables read by the query change.
     */
    @Transaction
    @Query("SELECT * FROM ${LibraryEntry.TABLE_NAME}")
    fun getAllLibraryEntryWorksFlow(): Flow<List<LibraryEntryWork>>

    @Transaction
    @Query("SELECT * FROM ${WorkMetadata.TABLE_NAME} WHERE workId = :workId")
    suspend fun getWorkMetadataById(workId: Long): WorkMetadata

    /**
     * Deletes all library entries from the database
     */
    @Query("DELETE FROM ${LibraryEntry.TABLE_NAME}")
    suspend fun deleteAll()
}
