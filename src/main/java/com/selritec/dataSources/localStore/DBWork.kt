/*
 * Holds a stored copy of one work as a Moshi-serializable value, built from a network WorkJson by
 * the secondary constructor. Apart from workId and authors, every field is nullable and copied as
 * it arrives. Attachments and research interests stay nullable lists, while authors is always a
 * list.
 */
package com.selritec.dataSources.localStore

import com.selritec.network.api.WorkJson
import com.selritec.network.api.authorThumbnailURL
import com.selritec.network.api.thumbnailURL
import com.squareup.moshi.JsonClass
import app.deeplink.JsonHolder

@JsonClass(generateAdapter = true)
data class DBWork(
    val workId: Long,

    val title: String?,

    val authors: List<DBAuthor>,

    val `abstract`: String?,

    val pageCount: Int?,

    val url: String?,

    val publication: String?,

    val publicationYear: Int?,

    val attachments: List<DBAttachment>?,

    val researchInterests: List<DBResearchInterest>?,

    val thumbnailURL: String?,

    val authorThumbnailURL: String?,
) : JsonHolder {
    /**
     * Renames API fields on the way in. For example, summary becomes abstract and ordered_authors
     * becomes authors, and both thumbnail URLs are computed by WorkJson extension functions.
     */
    constructor(work: WorkJson) : this(
        workId = work.id,
        title = work.title,
        authors = DBAuthor.fromSerialized(work.ordered_authors),
        `abstract` = work.summary,
        pageCount = work.page_count,
        url = work.url,
        publication = work.publication,
        publicationYear = work.publication_year,
        attachments = DBAttachment.fromWorkJson(work.downloadable_attachments),
        researchInterests = DBResearchInterest.fromSerialized(work.research_interests),
        thumbnailURL = work.thumbnailURL(),
        authorThumbnailURL = work.authorThumbnailURL(),
    )

}
