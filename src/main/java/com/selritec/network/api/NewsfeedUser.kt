/*
 * Describes a newsfeed user: a required integer id plus name parts, page and domain names,
 * creation date, photo, position and interests, all serializable through the Moshi helper. Every
 * field except id is nullable.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import com.google.gson.JsonObject

import java.util.Date

@Keep
data class NewsfeedUser(
    val id: Int,
    val first_name: String?,
    val middle_initials: String?,
    val last_name: String?,
    val page_name: String?,
    val domain_name: String?,
    val created_at: Date?,
    val display_name: String?,
    val url: String?,
    val photo: String?,
    val has_photo: Boolean?,
    val position: String?,
    val position_id: Int?,
    val interests: List<NewsfeedInterest>?
): AdaptableFromJson {
    override fun toJson(): String = Moshi.toJson(this)

    override fun toJsonObject(): JsonObject = Moshi.toJsonObject(this)
}
