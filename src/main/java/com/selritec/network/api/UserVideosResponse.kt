/*
 * Wraps a user's video list, where a null list differs from an empty one.
 */
package com.selritec.network.api

import androidx.annotation.Keep

@Keep
data class UserVideosResponse(
  val videos: List<Video>?
)
