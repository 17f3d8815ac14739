/*
 * Converts one network newsfeed entry into the app's view model in a single pass. The entry's id
 * and verb are copied, and its actor's user is mapped to an AuthorModel. The entity's work becomes
 * a WorkModel with its authors, attachments and research interests. The title of the prepositional
 * entity is kept as well. A null anywhere along a nested chain leaves the matching property null
 * instead of failing.
 */
package app.academia.models

import com.selritec.network.api.NewsfeedEntry
import com.selritec.network.api.authorThumbnailURL
import com.selritec.network.api.thumbnailURL

class NewsfeedItem(entry: NewsfeedEntry) {
    val id: Long
    val verb: String
    val actor: AuthorModel?
    val work: WorkModel?
    val prepositionalTitle: String?
    init {
        id = entry.id
        entry.news_grouping_id
        // A missing verb becomes an empty string, so verb itself is never null.
        verb = entry.verb.orEmpty()
        entry.created_at
        // The actor is null when either the actor or its user is absent.
        actor = entry.actor?.user?.let { user ->
            AuthorModel(
                id = user.id,
                displayName = user.display_name,
                pictureUrl = user.photo
            )
        }
        work = entry.entity?.work?.let { work ->
            WorkModel(
                workId = work.id,
                title = work.title,
                authors = work.authors?.mapTo(ArrayList()) {
                    AuthorModel(
                        id = it.id,
                        displayName = it.display_name,
                        pictureUrl = it.photo
                    )
                },
                abstractText = work.metadata?.`abstract`,
                pageCount = work.page_count,
                url = work.internal_url,
                publication = work.metadata?.publication_name,
                publicationYear = work.metadata?.publication_date?.year,
                attachments = work.downloadable_attachments?.mapTo(ArrayList()) {
                    // Every attachment built here is marked as always downloadable and has no
                    // asset id.
                    AttachmentModel(
                        id = it.id,
                        assetId = null,
                        assetType = it.file_type,
                        alwaysAllowDownload = true,
                        scribdThumbnailUrl = it.scribd_thumbnail_url,
                        scribdPdfUrl = it.scribd_pdf_url,
                        fileName = it.file_name
                    )
                },
                researchInterests = work.research_interests?.mapTo(ArrayList()) {
                    // A missing interest name becomes an empty string.
                    ResearchInterestModel(
                        id = it.id,
                        name = it.name.orEmpty(),
                        url = it.url
                    )
                },
                authorThumbnailUrl = work.authorThumbnailURL(),
                thumbnailUrl = work.thumbnailURL(),
                highlight = null
            )
        }

        prepositionalTitle = entry.prepositional_entity?.title
    }
}
