/*
 * Describes one queued attachment download: what to fetch, how to store it, and two mutable
 * nullable fields, startedAt and completedAt, that default to null.
 */
package com.selritec.dataSources

import com.selritec.dataSources.localStore.LocalDocument
import java.util.Date

data class DownloadRequest(
    val attachmentId: Long,
    val workId: Long,
    val fileName: String?,
    val storageType: LocalDocument.StorageType,
    val downloadType: DownloadType,
    val requestTime: Date,
    var startedAt: Long? = null,
    var completedAt: Long? = null
) {

    override fun toString(): String {
        // Leaves out startedAt and completedAt.
        return "DownloadRequest [attach:$attachmentId, work:$workId, filename:$fileName, storageType:$storageType, downloadType:$downloadType, requestTime:$requestTime]"
    }
}
