/*
 * Holds one paper with its authors, attachments and research interests, and moves it between three
 * forms: the network WorkJson, the local store DBWork and an Android Parcel. Both secondary
 * constructors copy fields in and wrap nested lists in ArrayList. toDbWork converts the model back
 * for storage, and writeToParcel flattens everything for the companion CREATOR to read. The
 * highlight is filled only from the network form. Small helpers answer author and first-item
 * questions so callers don't have to handle null lists.
 */
package app.academia.models

import android.os.Parcel
import android.os.Parcelable
import com.selritec.dataSources.localStore.DBAttachment
import com.selritec.dataSources.localStore.DBAuthor
import com.selritec.dataSources.localStore.DBResearchInterest
import com.selritec.dataSources.localStore.DBWork
import com.selritec.network.api.WorkJson
import com.selritec.network.api.authorThumbnailURL
import com.selritec.network.api.thumbnailURL
import creators.ResearchInterestCreator

class WorkModel(
    val workId: Long,
    val title: String?,
    val authors: ArrayList<AuthorModel>?,
    val abstractText: String?,
    val pageCount: Int?,
    val url: String?,
    val publication: String?,
    val publicationYear: Int?,
    val attachments: ArrayList<AttachmentModel>?,
    val researchInterests: ArrayList<ResearchInterestModel>?,
    val authorThumbnailUrl: String?,
    val thumbnailUrl: String?,
    val highlight: String?
) : Parcelable {

    /**
     * Builds from the API JSON by renaming snake_case fields and turning each ordered author and
     * downloadable attachment into a model; a null list stays null. Only the first highlight body
     * entry is kept, and a missing highlight or body gives null.
     */
    constructor(work: WorkJson) : this(
        workId = work.id,
        title = work.title,
        authors = work.ordered_authors?.map { it ->
            AuthorModel(
                id = it.id,
                displayName = it.display_name,
                pictureUrl = it.photo
            )
        }
            ?.let { ArrayList(it) },
        abstractText = work.summary,
        pageCount = work.page_count,
        url = work.url,
        publication = work.publication,
        publicationYear = work.publication_year,
        attachments = work.downloadable_attachments?.map { it ->
            AttachmentModel(
                id = it.id,
                assetId = it.asset_id,
                assetType = it.asset_type,
                alwaysAllowDownload = it.always_allow_download,
                scribdThumbnailUrl = it.scribd_thumbnail_url,
                scribdPdfUrl = it.scribd_pdf_url,
                fileName = it.file_name
            )
        }
            ?.let { ArrayList(it) },
        researchInterests = work.research_interests?.map { it -> ResearchInterestModel(it) }
            ?.let { ArrayList<ResearchInterestModel>(it) },
        authorThumbnailUrl = work.authorThumbnailURL(),
        thumbnailUrl = work.thumbnailURL(),
        highlight = work.highlight?.body?.get(0)
    )

    /**
     * Builds from a stored work with the same field mapping. Highlight is always set to null here,
     * and toDbWork does not pass one either.
     */
    constructor(work: DBWork) : this(
        workId = work.workId,
        title = work.title,
        authors = work.authors?.map { it ->
            AuthorModel(
                id = it.id,
                displayName = it.displayName,
                pictureUrl = it.pictureUrl
            )
        }?.let { ArrayList(it) },
        abstractText = work.abstract,
        pageCount = work.pageCount,
        url = work.url,
        publication = work.publication,
        publicationYear = work.publicationYear,
        attachments = work.attachments?.map { it ->
            AttachmentModel(
                id = it.id,
                assetId = it.assetId,
                assetType = it.assetType,
                alwaysAllowDownload = it.alwaysAllowDownload,
                scribdThumbnailUrl = it.scribdThumbnailUrl,
                scribdPdfUrl = it.scribdPdfUrl,
                fileName = it.fileName
            )
        }?.let { ArrayList(it) },
        researchInterests = work.researchInterests?.map { it -> ResearchInterestModel(it.id, it.name, it.url) }
            ?.let { ArrayList(it) },
        authorThumbnailUrl = work.authorThumbnailURL,
        thumbnailUrl = work.thumbnailURL,
        highlight = null
    )

    /**
     * Scans authors in order and stops at the first whose id equals authorId. Because == works on
     * nullable Ints, a null authorId matches an author whose id is null. A null or empty author
     * list gives false.
     */
    fun hasAuthorWithId(authorId: Int?): Boolean {
        authors?.forEach { author ->
            if (author.id == authorId) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the id of the attachment at index 0, or null when the list is null or empty, so
     * callers need no size check.
     */
    fun firstAttachmentId(): Long? {
        return if (attachments.isNullOrEmpty()) {
            null
        } else {
            attachments[0].id
        }
    }

    /**
     * Same pattern for authors: index 0, or null for a null or empty list.
     */
    fun firstAuthor(): AuthorModel? {
        return if (authors.isNullOrEmpty()) {
            null
        } else {
            authors[0]
        }
    }

    /**
     * Converts back to the store form. Kept authors are stored under their encoded name rather
     * than the raw one, and a null author list becomes an empty list. Null attachments and
     * research interests stay null, and highlight is not passed on.
     */
    fun toDbWork(): DBWork {
        return DBWork(
            workId = workId,
            title = title,
            authors = authors?.mapNotNull { author ->
                // Authors without a display name are left out
                if (author.getEncodedDisplayName() != null) {
                    DBAuthor(
                        id = author.id,
                        displayName = author.getEncodedDisplayName() ?: "",
                        pictureUrl = author.pictureUrl
                    )
                } else {
                    null
                }
            } ?: ArrayList(),
            abstract = abstractText,
            pageCount = pageCount,
            url = url,
            publication = publication,
            publicationYear = publicationYear,
            attachments = attachments?.map { attachment ->
                DBAttachment(
                    id = attachment.id,
                    assetId = attachment.assetId,
                    assetType = attachment.assetType,
                    alwaysAllowDownload = attachment.alwaysAllowDownload,
                    scribdThumbnailUrl = attachment.scribdThumbnailUrl,
                    scribdPdfUrl = attachment.scribdPdfUrl,
                    fileName = attachment.fileName
                )
            },
            researchInterests = researchInterests?.map { DBResearchInterest(it.id, it.name, it.url) },
            thumbnailURL = thumbnailUrl,
            authorThumbnailURL = authorThumbnailUrl
        )
    }

    /**
     * 0 tells Android the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Shows only id and title; for example, workId 42 and title Intro give Work
     * {id:42,title:Intro}.
     */
    override fun toString() = "Work {id:$workId,title:$title}"

    /**
     * Writes fields in a fixed order that CREATOR must read back in the same order. Adding,
     * removing or reordering a write here breaks reading unless the reader changes too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(workId)
        dest.writeString(title)

        // Lists use a presence flag, then the size, then each element written inline by its own
        // writeToParcel. For example, two authors give 1, 2, then both authors' fields back to
        // back.
        if (authors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(authors.size)
            for (author in authors) {
                author.writeToParcel(dest, flags)
            }
        }

        dest.writeString(abstractText)

        // Nullable Ints use the same flag scheme: 0 alone for null, or 1 followed by the value.
        if (pageCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pageCount)
        }

        dest.writeString(url)
        dest.writeString(publication)

        if (publicationYear == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(publicationYear)
        }

        if (attachments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(attachments.size)
            for (attachment in attachments) {
                attachment.writeToParcel(dest, flags)
            }
        }

        if (researchInterests == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(researchInterests.size)
            for (researchInterest in researchInterests) {
                researchInterest.writeToParcel(dest, flags)
            }
        }

        // Strings need no flag, since Parcel.writeString already records null.
        dest.writeString(authorThumbnailUrl)
        dest.writeString(thumbnailUrl)
        dest.writeString(highlight)
    }

    companion object {
        @JvmField
        val CREATOR = ResearchInterestCreator(17)
    }
}
