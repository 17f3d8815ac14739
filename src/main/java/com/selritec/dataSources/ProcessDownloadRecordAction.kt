/*
 * Passes a download request straight to the service's enqueue.
 */
package com.selritec.dataSources

suspend fun processDownloadRecordAction(repository: DownloadService, rec: DownloadRequest) {
    repository.enqueue(rec)
}
