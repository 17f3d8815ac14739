/*
 * Wraps a nullable list of BulkDownloadFile entries as a JsonHolder.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class BulkDownloadFileListResponse(
    val files: List<BulkDownloadFile>?
): JsonHolder
