/*
 * Extension functions derive thumbnail URLs from a WorkJson, returning null when the needed list
 * is null, empty, or lacks a value.
 */
@file:JvmName("WorkJsonKt")

package com.selritec.network.api

/**
 * Looks only at the first author, so a null photo there gives null even if later authors have one.
 */
fun WorkJson.authorThumbnailURL(): String? {
    val ordered_authors = ordered_authors
    if (ordered_authors != null && ordered_authors.isNotEmpty()) {
        return ordered_authors[0].photo
    }
    return null
}

/**
 * Returns the first non-null scribd_thumbnail_url in list order; for thumbnails [null, "a", "b"]
 * it gives "a".
 */
fun WorkJson.thumbnailURL(): String? {
    val downloadable_attachments = downloadable_attachments ?: return null
    for (attachment in downloadable_attachments) {
        if (attachment.scribd_thumbnail_url != null) {
            return attachment.scribd_thumbnail_url
        }
    }
    return null
}
