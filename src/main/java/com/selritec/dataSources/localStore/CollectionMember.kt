/*
 * Room entity for one work's membership in a collection, with an optional bucket.
 */
package com.selritec.dataSources.localStore

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = CollectionMember.TABLE_NAME)
data class CollectionMember(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val collectionId: Long,
    val workId: Long,
    val bucket: DbBulkDownloadBucket?,
) {
    @Ignore
    constructor(collectionMemberWork: CollectionMemberWork) : this(0L, collectionMemberWork.collectionId, collectionMemberWork.workId, collectionMemberWork.bucket)

    companion object {
        const val TABLE_NAME = "collection_member"
    }
}
