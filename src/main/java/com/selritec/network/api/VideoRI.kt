/*
 * Pairs a nullable integer id with a nullable name and URL.
 */
package com.selritec.network.api

data class VideoRI(
    val id: Int?,
    val name: String?,
    val url: String?
)
