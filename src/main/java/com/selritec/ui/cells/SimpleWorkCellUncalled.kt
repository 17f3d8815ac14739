// Holds, verbatim, the parts of SimpleWorkCell that nothing uses: its constructor (with the
// superclass call) and its members. The app builds its work cells with app.feed.ui.WorkCell, the
// other version of this cell, and uses only SimpleWorkCell's Layout enum; the types these parts
// need (cellbase.BaseCell, cellbase.AuthorSpan, datasource.WorkDataSource, models.WorkSummary)
// exist nowhere in the tree. The build never compiles *Uncalled.* files.

import cellbase.AuthorSpan
import cellbase.BaseCell
import datasource.WorkDataSource
import models.WorkSummary
import viewmodels.PaperMetadataViewModel

class SimpleWorkCell(
    parent: ViewGroup,
    layout: Layout,
    val paperMetadataViewModel: PaperMetadataViewModel,
    val dataSource: WorkDataSource,
    val lifecycleOwner: LifecycleOwner
) : BaseCell(
    when (layout) {
        /**
         * The layout resource is picked from the Layout value. Some layouts omit the cover and
         * page-count views, so those fields are nullable.
         */
        Layout.PDF_PACKAGE_SOURCE -> R.layout.cell_simple_work_package_source
        Layout.PDF_PACKAGE_MEMBER -> R.layout.cell_simple_work_package_member
        Layout.RELATED_WORK -> R.layout.cell_simple_work_related
    },
    parent) {
    var workItem: WorkSummary? = null

    val workTitle: TextView = findView(R.id.work_title) as TextView

    val authorLabel: TextView = findView(R.id.author_label) as TextView

    val journalLabel: TextView = findView(R.id.journal_label) as TextView

    val countLabel: TextView = findView(R.id.count_label) as TextView

    // Null when the chosen layout has no cover view; every use goes through a safe call.
    val workImage: LiveImageView? = findView(R.id.work_image) as LiveImageView?

    val pageCountLabel: TextView? = findView(R.id.page_count) as TextView?

    val authorImage: LiveImageView = findView(R.id.author_image) as LiveImageView

    // Keeps the LiveData currently observed so the next bind can detach from it before observing
    // another work.
    private var viewCountData: LiveData<Int>? = null

    init {
        workTitle.setOnClickListener {
            workItem?.let {
                dataSource.onShowWork(it)
            }
        }
        workImage?.setOnClickListener {
            workItem?.let {
                dataSource.onShowWork(it)
            }
        }
        authorImage.setOnClickListener {
            workItem?.let {
                dataSource.onShowAuthor(it)
            }
        }
        // Lets taps on clickable spans in the author text reach their handlers; without it the
        // text is not interactive.
        authorLabel.movementMethod = LinkMovementMethod.getInstance()
    }

    // A single observer instance, so removeObserver in bind matches the one passed to observe.
    private val viewCountObserver = Observer<Int> {
        setViewCount(it)
    }

    /**
     * Binds the cell to [item]. A null [item] only clears the bound work and stops observing its view count.
     */
    fun bind(item: WorkSummary?) {
        // Detach first: a recycled cell would otherwise keep receiving counts for the work it
        // showed before.
        viewCountData?.removeObserver(viewCountObserver)
        workItem = item
        if (item != null) {
            // Hides the count until the new work's LiveData delivers a value, so the previous
            // work's count is not shown meanwhile.
            setViewCount(null)
            viewCountData = paperMetadataViewModel.metadataRepository.viewCount(item.id)
            viewCountData?.observe(lifecycleOwner, viewCountObserver)

            workTitle.text = item.title

            val origin = item.publication
            val year = item.publicationYear
            // The year alone is never shown; without a publication the whole label is hidden.
            if (origin == null) {
                journalLabel.visibility = View.GONE
                journalLabel.text = null
            } else {
                journalLabel.visibility = View.VISIBLE
                journalLabel.text = if (year == null) {
                    origin
                } else {
                    context.getString(R.string.label_date_and_publication, year, origin)
                }
            }

            // Every branch sets an image, placeholder included, so a recycled cell never keeps the
            // previous work's picture.
            item.authorImageUrl?.let {
                authorImage.setImageUrl(it)
            } ?: run {
                authorImage.setImageResource(R.drawable.placeholder_user_profile)
            }
            item.coverImageUrl?.let {
                workImage?.setImageUrl(it)
            } ?: run {
                workImage?.setImageResource(R.drawable.placeholder_work_cover)
            }

            // Builds "A, B, C": each author after the first gets a leading space, and each except
            // the last gets a trailing comma. Each piece, with its space and comma, carries its
            // own AuthorSpan. For ["A","B"] this gives "A," + " B".
            item.authors?.let { authors ->
                val spannableBuilder = SpannableStringBuilder()
                var i = 0
                while (i < authors.size) {
                    val author = authors[i]
                    if (author.name() != null) {
                        val preSpace = if (i == 0) "" else " "
                        val postComma = if (i == authors.size - 1) "" else ","
                        val authorWithComma = preSpace + author.name() + postComma
                        // Empty only when a sole author has an empty name; no zero-length span is
                        // appended then.
                        if (authorWithComma.isNotEmpty()) {
                            val authorSpannable = AuthorSpan(author, this)
                            spannableBuilder.append(authorWithComma, authorSpannable, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    i++
                }
                authorLabel.text = spannableBuilder
            } ?: run {
                authorLabel.text = null
            }

            val pages = item.pageCount
            // A null page count hides the label; the text is cleared too, so no stale count
            // remains.
            if (pages != null) {
                pageCountLabel?.visibility = View.VISIBLE
                pageCountLabel?.text = resources().getString(R.string.label_page_count, pages)
            } else {
                pageCountLabel?.visibility = View.GONE
                pageCountLabel?.text = null
            }
        }
    }

    /**
     * Sets view count to [count]. The label is hidden if [count] is null.
     */
    fun setViewCount(count: Int?) {
        if (count != null) {
            // The plural form is chosen by count, and count is also the format argument, e.g. 1
            // selects the singular form.
            countLabel.text = resources().getQuantityString(R.plurals.number_of_views, count, count)
            countLabel.visibility = View.VISIBLE
        } else {
            countLabel.visibility = View.GONE
        }
    }
}
