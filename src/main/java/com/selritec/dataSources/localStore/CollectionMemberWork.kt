/*
 * Row shape for membership queries; Room fills work from the works row whose id equals workId.
 */
package com.selritec.dataSources.localStore

import androidx.room.Relation

data class CollectionMemberWork(
    val id: Long,
    val collectionId: Long,
    val workId: Long,
    @Relation(parentColumn = "workId", entityColumn = "id") val work: DBWork?,
    val bucket: DbBulkDownloadBucket?,
)
