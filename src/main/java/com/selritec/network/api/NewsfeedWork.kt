/*
 * Immutable newsfeed work record whose nested metadata, research interests, attachments and
 * authors are held in their own types; every property except id is nullable.
 */
package com.selritec.network.api

import java.util.Date
import app.deeplink.JsonHolder

/**
 * Data class equality compares all fifteen properties, with the lists compared element by element.
 */
data class NewsfeedWork(
    val id: Long,
    val title: String?,
    val metadata: NewsfeedWorkMetadata?,
    val internal_url: String?,
    val created_at: Date?,
    val preview_url: String?,
    val current_user_can_edit: Boolean?,
    val current_user_is_owner: Boolean?,
    val owner_id: Int?,
    val coauthors_can_edit: Boolean?,
    val document_type: String?,
    val research_interests: List<NewsfeedInterest>?,
    val downloadable_attachments: List<SerializedAttachment>?,
    val authors: List<NewsfeedWorkAuthor>?,
    val page_count: Int?
) : JsonHolder
