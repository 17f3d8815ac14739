/*
 * Holds one video's identifiers, view count, duration, thumbnail and stream URLs, each of them
 * nullable.
 */
package com.selritec.network.api

data class VideoData(
    val id: Long?,
    val fid: String?,
    val svid: String?,
    val views: Int?,
    val url: String?,
    val duration: Float?,
    val thumbnail_url: String?,
    val hls_url: String?
)
