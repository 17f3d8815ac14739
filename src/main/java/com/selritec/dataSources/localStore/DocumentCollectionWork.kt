/*
 * Holds one collection row with its source work, creation date, member count and optional bulk
 * download bucket list.
 */
package com.selritec.dataSources.localStore

import java.util.Date

data class DocumentCollectionWork (
    val id : Long,
    val sourceWorkId : Long,
    val sourceWork: DBWork?,
    val createdAt: Date,
    val workCount: Int,
    val bulkDownloadBuckets: DbBulkDownloadBucketList?)
