/*
 * Holds one work record as an immutable data class, with nested attachment, discussion, author,
 * interest and highlight values.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import java.util.Date

/**
 * Only id and title are non-nullable; every other field, lists included, may be null and needs a
 * check before use.
 */
data class WorkJson(
    val id: Long,
    val title: String,
    val created_at: Date?,
    val owner_id: Int?,
    val url: String?,
    val summary: String?,
    val publication: String?,
    val downloadable_attachments: List<WorkJsonDownloadableAttachment>?,
    val has_pdf: Boolean?,
    val has_fulltext: Boolean?,
    val page_count: Int?,
    val active_discussion: WorkJsonActiveDiscussion?,
    val ordered_authors: List<SerializedAuthor>?,
    val research_interests: List<SerializedResearchInterest>?,
    val publication_year: Int?,
    val highlight: HighlightMap?,
) : JsonHolder {}
