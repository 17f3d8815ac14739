/*
 * Describes one attachment of a work; only id is required, and thumbnailURL reads
 * scribd_thumbnail_url from it.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class WorkJsonDownloadableAttachment(
    val id: Long,
    val asset_id: Long?,
    val asset_type: String?,
    val always_allow_download: Boolean?,
    val scribd_thumbnail_url: String?,
    val scribd_pdf_url: String?,
    val file_name: String?,
) : JsonHolder {}
