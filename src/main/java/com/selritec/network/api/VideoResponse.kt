/*
 * Wraps one nullable Video, so an absent video is carried as null.
 */
package com.selritec.network.api

data class VideoResponse(
    val video: Video?
)
