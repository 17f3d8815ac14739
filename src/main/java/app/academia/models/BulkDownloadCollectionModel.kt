/*
 * Summarises a stored bulk download collection, taking its title from the source work, which
 * leaves the title null when sourceWork is null.
 */
package app.academia.models

import com.selritec.dataSources.localStore.DocumentCollectionWork
import com.selritec.models.BulkDownloadBucket
import java.util.Date

data class BulkDownloadCollectionModel(
    val collectionId: Long,
    val sourceWorkId: Long,
    val title: String?,
    val createdAt: Date,
    val paperCount: Int,
    val bucketWhitelist: ArrayList<BulkDownloadBucket>?) {
    constructor(collection: DocumentCollectionWork): this(
        collectionId = collection.id,
        sourceWorkId = collection.sourceWorkId,
        title = collection.sourceWork?.title,
        createdAt = collection.createdAt,
        paperCount = collection.workCount,
        bucketWhitelist = collection.bulkDownloadBuckets?.buckets?.map {
            // Each stored bucket is mapped and the result is copied into an ArrayList. If
            // bulkDownloadBuckets or its buckets is null, the whitelist stays null.
            BucketMapper.toBulkDownloadBucket(it)
        }?.let { buckets -> ArrayList(buckets) }
    )
}
