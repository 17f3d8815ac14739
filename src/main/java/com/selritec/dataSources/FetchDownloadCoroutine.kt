/*
 * Runs one download request as a suspending block. It asks the attachment data source for the file
 * and records the completion time. A success goes to the service to write the file; a failure is
 * logged and the request is marked failed with a coarse error category.
 */
package com.selritec.dataSources

import android.os.SystemClock
import com.selritec.dataSources.localStore.LocalDocument
import com.soldebex.pdf.controls.t2_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class FetchDownloadCoroutine(
    private val request: DownloadRequest,
    private val service: DownloadService
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val attachmentDataSource = service.attachmentDataSource
        // Requests stored in CACHE go through the view call; every other storage type uses fetch.
        val dataResult =
            if (request.storageType != LocalDocument.StorageType.CACHE) attachmentDataSource.attachmentDataSourceFetch(
                request.attachmentId
            ) else attachmentDataSource.attachmentDataSourceView(
                request.attachmentId
            )
        // The time is recorded before the result is inspected, so both successful and failed
        // requests get a completion time.
        request.completedAt = SystemClock.elapsedRealtime()
        if (dataResult is Success2) {
            service.downloadFile(request, dataResult)
        } else {
            // Anything that is not Success2 is cast to Failure2, so any other OtherResult subtype
            // would throw ClassCastException here.
            val failure = dataResult as Failure2
            val cause = failure.error.cause
            // Cancellation goes to t2_2 instead of NetworkErrorLogger.
            if (cause is CancellationException) {
                t2_2.o(4, "Download failed:", cause)
            } else {
                NetworkErrorLogger.logError(failure.error, "Download failed:")
            }
            val error: LocalDocument.Error
            // Maps NetworkError to NETWORK, HttpResponseError to RESPONSE and OtherError to OTHER.
            // Any other DataError subtype throws NoWhenBranchMatchedException before markFailed is
            // reached.
            if (failure.error is NetworkError) {
                error = LocalDocument.Error.NETWORK
            } else {
                if (failure.error is HttpResponseError) {
                    error = LocalDocument.Error.RESPONSE
                } else {
                    if (failure.error !is OtherError) {
                        throw NoWhenBranchMatchedException()
                    }
                    error = LocalDocument.Error.OTHER
                }
            }
            service.markFailed(request, error)
        }
    }
}
