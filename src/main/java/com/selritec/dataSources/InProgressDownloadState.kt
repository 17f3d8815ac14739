/*
 * Progress state of a download: bytes downloaded so far against the total, printed by toString as
 * downloaded/total.
 */
package com.selritec.dataSources

import com.selritec.dataSources.localStore.LocalDocument

class InProgressDownloadState(storageType: LocalDocument.StorageType, val bytesDownloaded: Long, val totalBytes: Long) : DownloadState(storageType){
    override fun toString() = "InProgress $storageType $bytesDownloaded/$totalBytes"
}
