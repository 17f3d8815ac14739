/*
 * Describes one video, where only id is required and every other field may be null.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import java.util.Date

@Keep
data class Video(
  val id: String,
  val title: String?,
  val description: String?,
  val owner: VideoOwner?,
  val researchInterests: List<VideoRI>?,
  val museVideo: VideoData?,
  val createdAt: Date?
)
