/*
 * Pairs an in-app message's text with the URL of its image.
 */
package com.selritec.network.api

data class InAppData(
    val text: String,
    val image_url: String
)
