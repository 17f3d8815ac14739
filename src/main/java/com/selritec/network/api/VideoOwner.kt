/*
 * Holds an owner record with a numeric id, display name, photo and URL, each nullable.
 */
package com.selritec.network.api

data class VideoOwner(
    val id: Int?,
    val displayName: String?,
    val photo: String?,
    val url: String?
)
