/*
 * Describes one downloadable file; every field, including workd_id, is nullable.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class BulkDownloadFile(
    val workd_id: Long?,
    val url: String?,
    val filename: String?,
    val filesize: Int?,
    val bucket: String?
): JsonHolder
