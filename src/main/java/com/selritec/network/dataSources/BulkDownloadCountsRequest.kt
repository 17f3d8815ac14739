/*
 * Builds a request lambda that captures a work id and fetches that work's bulk download counts.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.BulkDownloadCountsResponse

fun BulkDownloadCountsRequest(workId: Long): suspend (AcademiaApi) -> BulkDownloadCountsResponse = { api ->
    api.bulkDownloadCounts(workId)
}
