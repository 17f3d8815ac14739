package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.dataSources.implementation.CollectionRepository
import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.models.BulkDownloadBucket

/**
 * Stores the given scope; no member reads it here. Bulk downloads go to the collection repository.
 */
class PaperMetadataViewModel(
    val paperMetadataSource: SyncCoroutineScope,
    private val collectionRepository: CollectionRepository
) : ViewModel() {

    /** Stores the work's collection with the chosen buckets and downloads its papers to the device. */
    fun createBulkDownload(workId: Long, buckets: List<BulkDownloadBucket>) =
        collectionRepository.createBulkDownload(workId, buckets)
}
