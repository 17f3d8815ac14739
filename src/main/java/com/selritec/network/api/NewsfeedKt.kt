/*
 * Extension helpers that pick a thumbnail URL for a NewsfeedWork, or return null when none is
 * found.
 */
@file:JvmName("NewsfeedKt")

package com.selritec.network.api

fun NewsfeedWork.authorThumbnailURL(): String? {
  val authors = this.authors ?: return null

  // Uses only the first author's photo; an empty list returns null instead of failing on index 0.
  return if (authors.isNotEmpty()) {
    authors[0].photo
  }
  else {
    null
  }
}

fun NewsfeedWork.thumbnailURL(): String? {
  val downloadable_attachments = this.downloadable_attachments ?: return null

  // The first non-null scribd_thumbnail_url in list order wins, so [null, a, b] gives a.
  for (attachment in downloadable_attachments) {
    val scribd_thumbnail_url = attachment.scribd_thumbnail_url
    if (scribd_thumbnail_url != null) return scribd_thumbnail_url
  }

  return null
}
