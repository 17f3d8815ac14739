/*
 * Immutable author entry for a newsfeed work, with every property nullable, including id.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class NewsfeedWorkAuthor(
    val id: Int?,
    val first_name: String?,
    val last_name: String?,
    val url: String?,
    val photo: String?,
    val display_name: String?
) : JsonHolder
