/*
 * Extension on CollectionRepository that syncs a source work's bulk download list with the ITSELF
 * bucket always included, then asks the document store to prune.
 */
package com.selritec.dataSources.implementation

import com.selritec.models.BulkDownloadBucket

internal suspend fun CollectionRepository.bulkDownloadSync(
    buckets: List<BulkDownloadBucket>,
    sourceWorkId: Long
) {
    val bucketList = if (buckets.contains(BulkDownloadBucket.ITSELF)) {
        buckets
    } else {
        // Copies the list before adding, so the caller's list is not modified.
        ArrayList(buckets).apply {
            add(BulkDownloadBucket.ITSELF)
        }
    }
    syncBulkDownloadList(sourceWorkId, bucketList)
    (syncListener as DocumentStoreImpl).requestPrune()
}
