/*
 * Pairs one work with the collection it belongs to and the bucket that placed it there, built from
 * a local store row.
 */
package app.academia.models

import com.selritec.dataSources.localStore.CollectionMemberWork
import com.selritec.models.BulkDownloadBucket

data class BulkDownloadCollectionMember(
    val collectionId: Long,
    val workId: Long,
    val work: WorkModel?,
    val bucket: BulkDownloadBucket?
) {
    /**
     * A missing work or bucket stays null rather than failing the conversion.
     */
    constructor(collectionMemberWork: CollectionMemberWork): this(
        collectionId = collectionMemberWork.collectionId,
        workId = collectionMemberWork.workId,
        work = collectionMemberWork.work?.let { WorkModel(it) },
        bucket = collectionMemberWork.bucket?.let {
            BucketMapper.toBulkDownloadBucket(it)
        }
    )
}
