/*
 * Describes one mentioning work: nullable title, link, summary, ordered authors and publication
 * name and year.
 */
package com.selritec.network.api

data class MentioningWork(
    val id: Long?,
    val title: String?,
    val url: String?,
    val summary: String?,
    val ordered_authors: List<MentioningWorkAuthor>?,
    val publication_name: String?,
    val publication_year: Int?
)
