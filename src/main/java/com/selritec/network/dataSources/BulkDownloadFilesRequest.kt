/*
 * Builds a request lambda for a work's bulk download file list, sending the whitelist as one
 * comma-joined string, e.g. ["pdf","docx"] becomes "pdf,docx".
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.BulkDownloadFileListResponse

fun BulkDownloadFilesRequest(workId: Long, whiteList: List<String>): suspend (AcademiaApi) -> BulkDownloadFileListResponse =
    { api ->
        api.bulkDownloadFiles(workId, whiteList.joinToString(","))
    }
