/*
 * Binds a WorkModel to a paper card: title, subtitle, clickable author names, images, counts, a
 * three-tab host (abstract, related, search context), research-interest chips and a single action
 * control. bindData first removes the four observers from whatever LiveData the previous bind
 * attached, then observes the new download, document, metadata and optional related sources
 * against lifecycleOwner, so a recycled holder stops following the previous work. Each bind hides
 * tab indicators whose content is absent, and updateTabVisibility then moves the current tab onto
 * a visible one or hides the host and, if the research list is also hidden, the whole tabs
 * container. updateActionVisibility reads the current document and download values to choose the
 * action control, and selectViewState reports the shown tab to the application.
 */
package app.feed.ui

import androidx.lifecycle.lifecycleScope
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selritec.R
import com.selritec.dataSources.AttachmentDocumentItem
import com.selritec.dataSources.FailedDownloadState
import com.selritec.dataSources.FinishedDownloadState
import com.selritec.dataSources.InProgressDownloadState
import com.selritec.dataSources.DocumentStateCompanion
import com.selritec.dataSources.QueuedState
import com.selritec.dataSources.implementation.DocumentOpenLambda
import com.selritec.dataSources.implementation.DocumentStore
import com.selritec.dataSources.implementation.WorkIdFunction
import com.selritec.ui.controls.LiveImageView
import com.selritec.ui.fragments.MultiTypeListAdapter
import com.selritec.dataSources.implementation.LibraryEntryStore
import com.selritec.ui.responders.WorkCellNavigator
import com.selritec.ui.responders.WorkCellStateListener
import com.selritec.ui.responders.WorkCellViewState
import com.selritec.ui.responders.showWorkUpsell
import com.selritec.viewModels.LibraryViewModel
import com.selritec.viewModels.PaperMetadataViewModel
import com.selritec.viewModels.ResearchInterestViewModel

import com.soldebex.pdf.controls.t2_2
import com.soldebex.pdf.controls.w2_2

import kotlinx.coroutines.launch


import app.academia.models.AuthorModel
import app.academia.models.WorkModel


/**
 * limit is passed to hasAuthorWithId when choosing actions, and the config flags decide whether
 * tabs, the status icon, the abstract, the search context and the research interests appear.
 */
class WorkCellViewHolder(parent: ViewGroup,
                         val lifecycleOwner: LifecycleOwner,
                         val clickResponder: WorkCellNavigator,
                         val workStateViewModel: LibraryViewModel,
                         val paperMetadataViewModel: PaperMetadataViewModel,
                         val relatedViewModel: ResearchInterestViewModel?,
                         val limit: Int?,
                         val config: CellConfig)
    : BaseCellViewHolder(parent, R.layout.view_cell_paper) {

    companion object {
        /**
         * Duration in milliseconds of one full turn of the status spinner; the rotation repeats
         * without end.
         */
        private const val ANIMATION_INTERVAL_TIME = 900L
    }

    /**
     * Lookups with !! fail at construction if the layout lacks the id; labelView, coverImage and
     * iconView are left nullable.
     */
    val container = itemView.findViewById<ViewGroup>(R.id.item_container)!!
    val labelView = itemView.findViewById<TextView>(R.id.label_text)
    val coverImage = itemView.findViewById<LiveImageView>(R.id.image_cover)
    val iconView = itemView.findViewById<ImageView>(R.id.view_icon)
    val titleView = itemView.findViewById<TextView>(R.id.paper_title)!!
    val authorsView = itemView.findViewById<TextView>(R.id.paper_authors)!!
    val subtitleView = itemView.findViewById<TextView>(R.id.paper_subtitle)!!
    val citationCountView = itemView.findViewById<TextView>(R.id.citation_count)!!
    val secondaryImage = itemView.findViewById<LiveImageView>(R.id.related_source_image)!!
    val downloadCountView = itemView.findViewById<TextView>(R.id.download_count)!!
    val primaryImage = itemView.findViewById<LiveImageView>(R.id.related_source_thumbnail)!!
    val firstActionView = itemView.findViewById<TextView>(R.id.view_button_new)!!
    val secondActionView = itemView.findViewById<TextView>(R.id.follow_button)!!
    val thirdActionView = itemView.findViewById<TextView>(R.id.view_button)!!
    val viewButton = itemView.findViewById<TextView>(R.id.view_paper_button)!!
    val downloadButton = itemView.findViewById<TextView>(R.id.download_paper_button)!!
    val tabHost = itemView.findViewById<TabHost>(R.id.view_paper_details)!!
    val abstractView = itemView.findViewById<TextView>(R.id.paper_desc)!!
    val relatedList = itemView.findViewById<RecyclerView>(R.id.paper_related)!!
    val contextView = itemView.findViewById<TextView>(R.id.paper_excerpt)!!
    val collectionsList =
        itemView.findViewById<RecyclerView>(R.id.multila_recycler_dialog_view)!!
    val tabsContainer = itemView.findViewById<View>(R.id.tabs_container)!!
    val statusIcon = itemView.findViewById<ImageView>(R.id.icon_download_status)!!
    /**
     * Adapters for the horizontal research-interest and related lists; init attaches them and
     * bindData refills them.
     */
    val collectionsAdapter = MultiTypeListAdapter(this, 6)
    val relatedAdapter = MultiTypeListAdapter(
        this, 5
    )
    /**
     * One observer per LiveData source; the source fields below hold what each observer is
     * attached to, so the next bindData can detach it.
     */
    val metadataObserver = LiveDataObserver(this, 0)
    val downloadObserver = LiveDataObserver(this, 1)
    val documentObserver = LiveDataObserver(this, 2)
    val relatedObserver = LiveDataObserver(this, 3)
    var relatedSource: LiveData<*>? = null
    /**
     * Read by updateActionVisibility and onBulkDownloadClick; bindData replaces it, with null if
     * it is given null.
     */
    var work: WorkModel? = null
    /**
     * Set only by bind, not by bindData, so selectViewState reports nothing until bind has run at
     * least once.
     */
    var paperId: Long? = null
    var downloadState: LiveData<*>? = null
    var documentState: LiveData<*>? = null
    var metadataState: LiveData<*>? = null

    /**
     * Fixed from config at construction; updateTabVisibility restores the host to this value, so
     * with showTabs off the host stays hidden even when a tab is visible.
     */
    val tabsVisibility = if (config.showTabs) View.VISIBLE else View.GONE
    /**
     * Assigned at the end of init as 80% of the parent's width at that moment, e.g. 1000 px gives
     * 800; a parent not yet laid out has width 0, giving 0.
     */
    val thumbnailWidth: Int

    init {
        tabHost.setOnTabChangedListener(TabChangeListener(this))
        tabHost.visibility = tabsVisibility
        // Both nested lists scroll horizontally.
        collectionsList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        collectionsList.adapter = collectionsAdapter
        relatedList.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        relatedList.adapter = relatedAdapter
        // Each clickable view gets its own WorkActionListener variant; statusIcon gets its
        // listener later, in updateActionVisibility, according to the download state.
        container.setOnClickListener(WorkActionListener(this, 6))
        titleView.setOnClickListener(WorkActionListener(this, 7))
        secondaryImage.setOnClickListener(WorkActionListener(this, 8))
        firstActionView.setOnClickListener(WorkActionListener(this, 0))
        viewButton.setOnClickListener(WorkActionListener(this, 1))
        downloadButton.setOnClickListener(WorkActionListener(this, 4))
        primaryImage.setOnClickListener(WorkActionListener(this, 5))
        // Lets clickable spans in the author text receive taps.
        authorsView.movementMethod = LinkMovementMethod.getInstance()
        // Must run before any bind, because bindData and updateTabVisibility address the tab
        // indicators by position.
        setupTabs()
        thumbnailWidth = (parent.width * 0.8f).toInt()
    }

    /**
     * Null hides the view and clears its text; otherwise count serves as both plural quantity and
     * format argument, so 1 picks the singular form and 12 the plural one.
     */
    fun setCitationCount(count: Int?) {
        if (count != null) {
            citationCountView.visibility = View.VISIBLE
            citationCountView.text =
                resources.getQuantityString(R.plurals.citation_count, count, count)
        } else {
            citationCountView.visibility = View.GONE
            citationCountView.text = null
        }
    }

    // Shows at most one action: the download status icon, or one of the three action views
    fun updateActionVisibility() {
        // All three action views are hidden first; the last line reveals the chosen one, if any.
        secondActionView.visibility = View.GONE
        thirdActionView.visibility = View.GONE
        firstActionView.visibility = View.GONE
        // firstActionView survives only when an attachment exists, no author matches limit, and
        // the download value is not true.
        var visibleView: View? = firstActionView
        // With showDownloadStatus the status icon is the chosen view even with no document state,
        // in which case its image, listener and animation are left unchanged.
        if (config.showDownloadStatus) {
            visibleView = statusIcon
            val state = documentState?.value as AttachmentDocumentItem?
            if (state != null) {
                when (state) {
                    is InProgressDownloadState,
                    is QueuedState -> {
                        // The spinner is started only when none is running, so repeated queued or
                        // in-progress updates do not restart the rotation from 0 degrees.
                        if (statusIcon.animation == null) {
                            val progressDiameterPixels =
                                resources.getDimension(R.dimen.search_result_thumbnail_width)
                            // Clicks are turned off while the download is queued or running.
                            statusIcon.setOnClickListener(null)
                            statusIcon.setImageResource(R.drawable.icon_searching)

                            // The pivot is half the thumbnail-width dimension on both axes, in
                            // pixels from the icon's corner, so an icon of that size spins about
                            // its centre; e.g. 48 px gives a pivot of (24, 24).
                            val animation = RotateAnimation(
                                0f,
                                360f,
                                progressDiameterPixels / 2,
                                progressDiameterPixels / 2
                            )
                            animation.repeatCount = Animation.INFINITE
                            animation.interpolator = LinearInterpolator()
                            animation.duration = ANIMATION_INTERVAL_TIME
                            statusIcon.startAnimation(animation)
                        }
                    }
                    is FinishedDownloadState -> {
                        // A finished download replaces the spinner with the view icon and its own
                        // listener variant.
                        statusIcon.setOnClickListener(WorkActionListener(this, 2))
                        statusIcon.setImageResource(R.drawable.icon_view)
                        statusIcon.clearAnimation()
                    }
                    is FailedDownloadState,
                    is DocumentStateCompanion -> {
                        // Failed downloads and DocumentStateCompanion share the empty-state icon
                        // and a different listener variant.
                        statusIcon.setOnClickListener(WorkActionListener(this, 3))
                        statusIcon.setImageResource(R.drawable.icon_empty_state)
                        statusIcon.clearAnimation()
                    }
                }
            }
        } else if (work?.firstAttachmentId() != null) {
            // A false or null result keeps actions possible; only true hides all of them.
            if (work?.hasAuthorWithId(limit) != true) {
                // When the download value is true, the second view shows while the document is
                // queued or in progress and the third view shows otherwise, including when there
                // is no document state.
                if (downloadState?.value == true) {
                    val documentState =
                        documentState?.value as AttachmentDocumentItem?
                    visibleView = if (documentState is InProgressDownloadState ||
                        documentState is QueuedState
                    ) {
                        secondActionView
                    } else {
                        thirdActionView
                    }
                }
            } else {
                visibleView = null
            }
        } else {
            visibleView = null
        }
        visibleView?.visibility = View.VISIBLE
    }

    /**
     * setup() must precede addTab on a TabHost taken from a layout. Tabs are added in fixed order,
     * so indices 0, 1 and 2 are abstract, related and search context, and each spec's content is
     * an existing child view found by id.
     */
    private fun setupTabs() {
        tabHost.setup()
        val abstractIndicator = createTabIndicator(
            R.string.abstract_descriptor
        )
        val abstractSpec = tabHost.newTabSpec(WorkCellViewState.ABSTRACT.tag)
        abstractSpec.setContent(R.id.paper_desc)
        abstractSpec.setIndicator(abstractIndicator)
        tabHost.addTab(abstractSpec)
        val relatedIndicator = createTabIndicator(
            R.string.related_descriptor
        )
        val relatedSpec = tabHost.newTabSpec(WorkCellViewState.RELATED.tag)
        relatedSpec.setContent(R.id.paper_related)
        relatedSpec.setIndicator(relatedIndicator)
        tabHost.addTab(relatedSpec)
        val contextIndicator = createTabIndicator(
            R.string.view_context
        )
        val contextSpec = tabHost.newTabSpec(WorkCellViewState.SEARCH_CONTEXT.tag)
        contextSpec.setContent(R.id.paper_excerpt)
        contextSpec.setIndicator(contextIndicator)
        tabHost.addTab(contextSpec)
    }


    /**
     * Inflates with tabHost only for layout params, without attaching; the layout's root must be a
     * TextView or the cast fails.
     */
    fun createTabIndicator(@StringRes labelTextId: Int): TextView {
        val labelView =
            inflater.inflate(
                R.layout.layout_tab_view,
                tabHost,
                false
            ) as TextView
        labelView.setText(labelTextId)
        return labelView
    }

    /**
     * Records paperId so tab changes can be reported, hides the container, then binds with no
     * related source, which hides the related tab.
     */
    fun bind(data: WorkModel, viewState: WorkCellViewState, cardMaxWidth: Boolean) {
        paperId = data.workId
        container.visibility = View.GONE
        bindData(data, viewState, cardMaxWidth, null)
    }

    fun bindData(
        data: WorkModel?,
        viewState: WorkCellViewState,
        cardMaxWidth: Boolean,
        searchResultsViewModel: LiveData<*>?
    ) {
        // Observers are removed before the source fields are replaced; otherwise the holder would
        // keep getting the previous work's updates.
        relatedSource?.removeObserver(relatedObserver)
        downloadState?.removeObserver(downloadObserver)
        documentState?.removeObserver(documentObserver)
        metadataState?.removeObserver(metadataObserver)

        work = data
        // The related source is always kept, since it is observed below and must be detached later.
        relatedSource = searchResultsViewModel

        // Cleared at once so the previous work's related items are not shown while the new source
        // has not emitted.
        relatedAdapter.items = null

        relatedAdapter.notifyDataSetChanged()
        searchResultsViewModel?.observe(lifecycleOwner, relatedObserver)
        // Index 1 is the related tab, added second in setupTabs.
        val relatedTabIndicator = tabHost.tabWidget.getChildTabViewAt(1)
        relatedTabIndicator.visibility =
            if (searchResultsViewModel == null) View.GONE else View.VISIBLE
        // Exactly one of the download and view buttons is shown.
        if (cardMaxWidth) {
            downloadButton.visibility = View.VISIBLE
            viewButton.visibility = View.GONE
        } else {
            downloadButton.visibility = View.GONE
            viewButton.visibility = View.VISIBLE
        }
        // With null data only the observers, the related source, the buttons and the selected tab
        // change; the other views keep their previous content.
        if (data != null) {
            // Maps library entries to this work's download value; the mapped LiveData is stored so
            // the next bind can detach its observer.
            val liveDownloadItem = (workStateViewModel.libraryRepository as LibraryEntryStore).libraryEntriesLiveData.map(WorkIdFunction(data.workId, 3))
            downloadState = liveDownloadItem
            liveDownloadItem.observe(lifecycleOwner, downloadObserver)
            val documentId = data.firstAttachmentId()
            // Document state is observed only for works with an attachment; otherwise it stays
            // null and updateActionVisibility treats it as absent.
            val documentState = if (documentId != null) {
                val documentStore = workStateViewModel.documentStore as DocumentStore
                t2_2.n("getDocumentState $documentId")
                documentStore.localDocuments.getLiveData(documentId).map(DocumentOpenLambda(documentStore, documentId, 0))
            } else {
                null
            }
            this.documentState = documentState
            documentState?.observe(lifecycleOwner, documentObserver)
            titleView.text = data.title
            // Cleared so a recycled cell does not show the previous work's count.
            setCitationCount(null)
            val metadata = paperMetadataViewModel.paperMetadataSource.results.map(WorkIdFunction(data.workId, 0))
            metadataState = metadata.also { it.observe(lifecycleOwner, metadataObserver) }
            val authorInfo = data.publication
            // Without a publication the subtitle is hidden; with one it shows the publication
            // alone, or the author_info string formatted with year and publication when a year
            // exists.
            if (authorInfo == null) {
                subtitleView.visibility = View.GONE
                subtitleView.text = null
            } else {
                subtitleView.visibility = View.VISIBLE
                val year = data.publicationYear
                if (year == null) {
                    subtitleView.text = authorInfo
                } else {
                    subtitleView.text = context.getString(R.string.author_info, year, authorInfo)
                }
            }
            // Both images fall back to bundled drawables when their URL is null.
            val authorImage = data.authorThumbnailUrl
            if (authorImage != null) {
                primaryImage.setImageUrl(authorImage)
            } else {
                primaryImage.setImageResource(R.drawable.default_avatar)
            }
            val imageUrl = data.thumbnailUrl
            if (imageUrl != null) {
                secondaryImage.setImageUrl(imageUrl)
            } else {
                secondaryImage.setImageResource(R.drawable.thumbnail_placeholder)
            }

            // The abstract text is set whenever showAbstract is on, but its indicator (index 0)
            // shows only for non-blank text.
            if (config.showAbstract) {
                val abstractText = data.abstractText
                abstractView.text = abstractText
                tabHost.tabWidget.getChildTabViewAt(0).visibility =
                    if (!abstractText.isNullOrBlank()) View.VISIBLE else View.GONE
            } else {
                tabHost.tabWidget.getChildTabViewAt(0).visibility = View.GONE
            }
            // Run after each indicator change so the current tab moves off one that was just
            // hidden.
            updateTabVisibility()

            // The search-context indicator (index 2) shows only when the config allows it and the
            // highlight is non-blank.
            if (config.showSearchContext) {
                val context = data.highlight
                if (!context.isNullOrBlank()) {
                    contextView.text = w2_2.j(context)
                    tabHost.tabWidget.getChildTabViewAt(2).visibility = View.VISIBLE
                } else {
                    tabHost.tabWidget.getChildTabViewAt(2).visibility = View.GONE
                }
            } else {
                tabHost.tabWidget.getChildTabViewAt(2).visibility = View.GONE
            }
            updateTabVisibility()

            // Each author with a non-null encoded name becomes one clickable span, separated by
            // spaces, with a comma only if a later author also has a name; e.g. A, an author
            // without a name, then B gives "A," and " B", so "A, B".
            val authors = data.authors
            val authorsSpannable = if (authors == null) {
                null
            } else {
                val builder = SpannableStringBuilder()
                for (i in authors.indices) {
                    val authorModel = authors[i] as AuthorModel?
                    if (authorModel!!.getEncodedDisplayName() != null) {
                        val nameSpan = ClickableNameSpan(authorModel, this, 2)
                        val prefix = if (i == 0) "" else " "
                        val suffix = if ((i + 1 until authors.size).none {
                                (authors[it] as AuthorModel?)?.getEncodedDisplayName() != null
                            }) "" else ","
                        val name = prefix + authorModel.getEncodedDisplayName() + suffix

                        if (name.length > 0) {
                            builder.append(name, nameSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                builder
            }
            // Null authors clear the text.
            authorsView.text = authorsSpannable
            // Shows the download_count string formatted with pageCount, or hides the view when
            // pageCount is null.
            val pageCount = data.pageCount
            if (pageCount != null) {
                downloadCountView.visibility = View.VISIBLE
                val downloadCountStr = resources.getString(R.string.download_count, pageCount)
                downloadCountView.text = downloadCountStr
            } else {
                downloadCountView.visibility = View.GONE
                downloadCountView.text = null
            }

            // Needs both the config flag and a relatedViewModel; the adapter is refilled even with
            // a null or empty list, and then the list is hidden.
            if (config.showResearchInterests && relatedViewModel != null) {
                val researchInterests = data.researchInterests
                collectionsAdapter.items = researchInterests
                collectionsAdapter.notifyDataSetChanged()
                if (researchInterests != null && !researchInterests.isEmpty()) {
                    collectionsList.visibility = View.VISIBLE
                } else {
                    collectionsList.visibility = View.GONE
                }
            } else {
                collectionsList.visibility = View.GONE
            }

            // The tabs container stays visible while either the tab host or the research list is
            // visible.
            if (tabHost.visibility == View.VISIBLE || collectionsList.visibility == View.VISIBLE) {
                tabsContainer.visibility = View.VISIBLE
            } else {
                tabsContainer.visibility = View.GONE
            }

            primaryImage.contentDescription = data.firstAuthor()?.getEncodedDisplayName()
        }
        // Runs for null data too: selects the requested tab, then updateTabVisibility moves off it
        // if its indicator is hidden.
        tabHost.setCurrentTabByTag(viewState.tag)
        updateTabVisibility()
    }



    /**
     * Does nothing without a bound work; otherwise showWorkUpsell runs in the fragment's
     * lifecycleScope, which cancels it when the fragment is destroyed.
     */
    fun onBulkDownloadClick() {
        work?.let {
            val workId = it.workId
            t2_2.n("WorkCellViewHolder: Request onBulkDownloadClick $workId", null, 6)
            clickResponder.fragment.lifecycleScope.launch { showWorkUpsell(clickResponder, workId) }
        }
    }

    /**
     * Unknown tags fall back to SEARCH_CONTEXT; the state is sent to the application, cast to
     * WorkCellStateListener, only when paperId is set.
     */
    fun selectViewState(tag: String) {
        var viewState = WorkCellViewState.map[tag]
        if (viewState == null) {
            viewState = WorkCellViewState.SEARCH_CONTEXT
        }
        paperId?.let { (clickResponder.application as WorkCellStateListener?)?.onWorkCellState(it, viewState) }
    }

    // Moves to the next visible tab starting at the current one; hides the tab host if none is visible
    fun updateTabVisibility() {
        // Trace with three tabs, current tab 1 and only tab 0 visible: 1 is hidden, so i becomes
        // 2; 2 is hidden and 2 >= 2 resets i to 0; 0 is visible, so tab 0 is selected. With no tab
        // visible, i wraps back to the start.
        val tabs = tabHost.tabWidget
        var initialTab = tabHost.currentTab
        var i = initialTab
        while (tabs.getChildTabViewAt(i).visibility != View.VISIBLE) {
            if (i++ >= tabs.tabCount - 1) {
                i = 0
            }
            if (i == initialTab) {
                // This early return skips restoring tabsVisibility and reporting a view state, and
                // re-derives the container's visibility from the research list.
                tabHost.visibility = View.GONE

                if (tabHost.visibility == View.VISIBLE || collectionsList.visibility == View.VISIBLE) {
                    tabsContainer.visibility = View.VISIBLE
                } else {
                    tabsContainer.visibility = View.GONE
                }
                return
            }
        }
        // Reports the tag of the tab actually shown, which can differ from the one bindData
        // requested.
        tabHost.currentTab = i
        // Undoes an earlier hide from a bind in which no tab was visible.
        tabHost.visibility = tabsVisibility
        tabHost.currentTabTag?.let { selectViewState(it) }
    }

}
