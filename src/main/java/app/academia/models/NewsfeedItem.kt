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
        // Both of these values are read and then discarded. Only id, verb, actor, work and
        // prepositionalTitle are kept.
        entry.news_grouping_id
        verb = entry.verb
        entry.created_at
        // actor is null when either the actor or its user is missing.
        actor = entry.actor?.user?.let { user ->
            AuthorModel(
                id = user.id,
                fullName = user.display_name,
                thumbnailURL = user.photo
            )
        }
        work = entry.entity?.work?.let { work ->
            WorkModel(
                id = work.id,
                title = work.title,
                authors = work.authors?.map {
                    AuthorModel(
                        id = it.id,
                        fullName = it.display_name,
                        thumbnailURL = it.photo
                    )
                },
                abstract = work.metadata?.`abstract`,
                numPages = work.page_count,
                internalURL = work.internal_url,
                publicationName = work.metadata?.publication_name,
                publicationYear = work.metadata?.publication_date?.year,
                downloadableAttachments = work.downloadable_attachments?.map {
                    AttachmentModel(
                        id = it.id,
                        fileType = it.file_type,
                        isDownloadable = true,
                        scribdThumbnailURL = it.scribd_thumbnail_url,
                        scribdPDFURL = it.scribd_pdf_url,
                        filename = it.file_name
                    )
                },
                researchInterests = work.research_interests?.map {
                    ResearchInterestModel(
                        id = it.id,
                        name = it.name.orEmpty(),
                        internalURL = it.url
                    )
                },
                authorThumbnailUrl = authorThumbnailURL(work),
                workThumbnailUrl = thumbnailURL(work)
            )
        }

        // This is null when the entry has no prepositional entity.
        prepositionalTitle = entry.prepositional_entity?.title
    }
}
