package com.selritec.dataSources

import com.selritec.dataSources.localStore.LocalDocument

/** The download is requested and waits in the download service's queue. */
class QueuedState(storageType: LocalDocument.StorageType) : DownloadState(storageType) {
    override fun toString() = "Queued $storageType"
}
