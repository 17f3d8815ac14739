/*
 * Room DAO over collection_member joined with works: reads list memberships with their work,
 * highest royalty_score_percentile from the works.extra JSON first; writes add or remove
 * membership rows, and insert stores a membership and its work metadata together.
 */
package com.selritec.dataSources.localStore

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * Data access object for the collection_member table
 */
@Dao
interface CollectionMemberWorkDao {
    /**
     * The ->> operator extracts the JSON field from works.extra, so rows lacking it read as NULL
     * and come last under DESC.
     */
    @Query("SELECT * FROM collection_member INNER JOIN works on collection_member.workId = works.id WHERE collection_member.collectionId = :collectionId ORDER BY works.extra ->> '$.royalty_score_percentile' DESC")
    suspend fun getCollectionMembersByCollectionId(collectionId: Long): List<CollectionMemberWork>

    /**
     * Filters on collection_member.collectionId using sourceWorkId; the LiveData re-queries when
     * the tables change.
     */
    @Query("SELECT * FROM collection_member INNER JOIN works on collection_member.workId = works.id WHERE collection_member.collectionId = :sourceWorkId ORDER BY works.extra ->> '$.royalty_score_percentile' DESC")
    fun getCollectionMembersBySourceWorkIdLiveData(sourceWorkId: Long): LiveData<List<CollectionMemberWork>>

    /**
     * Returns every collection membership of one work.
     */
    @Query("SELECT * FROM collection_member INNER JOIN works ON collection_member.workId = works.id WHERE works.id = :workId ORDER BY works.extra ->> '$.royalty_score_percentile' DESC")
    suspend fun getCollectionMembersByWorkId(workId: Long): List<CollectionMemberWork>

    @Query("SELECT * FROM collection_member INNER JOIN works ON collection_member.workId = works.id ORDER BY works.extra ->> '$.royalty_score_percentile' DESC")
    suspend fun getAllCollectionMembers() : List<CollectionMemberWork>?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertInternal(collectionMember: CollectionMember)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertInternal(workMetadata: WorkMetadata)

    /**
     * Returns the number of rows deleted, 0 when the collection had none.
     */
    @Query("DELETE FROM collection_member WHERE collectionId = :collectionId")
    suspend fun deleteCollection(collectionId: Long) : Int

    @Query("DELETE FROM collection_member WHERE collectionId = :collectionId AND workId = :workId")
    suspend fun deleteCollectionMember(collectionId: Long, workId: Long) : Int

    @Query("DELETE FROM collection_member")
    suspend fun deleteAll()

    /**
     * Both inserts run in one transaction; a membership that conflicts is skipped, while work
     * metadata replaces any existing row.
     */
    @Transaction
    suspend fun insert(collectionMemberWork: CollectionMemberWork) {
        insertInternal(CollectionMember(collectionMemberWork))
        insertInternal(WorkMetadata(collectionMemberWork.workId, collectionMemberWork.work))
    }
}
