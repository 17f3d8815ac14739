/*
 * Shows the detail screen for one research interest, with its paged works, its stats and a follow
 * toggle. The interest id and title resource come from the fragment arguments, and the screen is
 * left unwired if either is missing. Works flow from a Pager into a list made of a title header,
 * the paged works and a retry footer, and the refresh load state switches the progress, error and
 * empty panels. The stats are read once, and the follow and unfollow buttons follow an observed
 * follow state. Dependencies are injected in onCreate, which must happen before any view-model
 * delegate is first read.
 */
package com.selritec.ui.fragments.home

import app.newsfeed.PagedWorkAdapter
import app.newsfeed.TextHeaderAdapter
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.u_2
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.paging.PagingSource
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.implementation.PopupRegistry
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.ItemAdditionAction
import com.selritec.ui.adapters.RetryLoadStateAdapter
import com.selritec.ui.controls.IconButton
import com.selritec.ui.controls.NullStatePanel
import com.selritec.ui.fragments.ToolbarParameters
import com.selritec.ui.responders.WorkCellNavigator
import com.selritec.viewModels.FeatureFlagViewModel
import com.selritec.viewModels.FeedViewModel
import com.selritec.viewModels.LibraryViewModel
import com.selritec.viewModels.PaperMetadataViewModel
import com.selritec.viewModels.ResearchInterestViewModel
import com.selritec.viewModels.UserSessionViewModel
import app.di.AppViewModelFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.academia.models.ResearchInterestModel
import navigation.findNavHost
import pagingconfig.PagerConfig as WorkPagingConfig
import app.academia.models.WorkModel

class ResearchInterestFragment : Fragment(R.layout.fragment_research_interest) {
    /**
     * Assigned in onCreate only when the application component resolves; otherwise it stays unset,
     * and any read, including the view-model factories below, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appViewModelFactory: AppViewModelFactory
    lateinit var popupManager: PopupRegistry
    lateinit var eventRecorder: LoggingCallbacks
    /**
     * Every view model here is activity-scoped and created lazily on first access, so it is shared
     * with other fragments of the same activity and needs appViewModelFactory set by then.
     */
    val pagingViewModel: FeedViewModel by activityViewModels { appViewModelFactory }
    private val feedViewModel: LibraryViewModel by activityViewModels { appViewModelFactory }
    private val headerViewModel: LibraryViewModel by activityViewModels { appViewModelFactory }
    private val metadataViewModel: PaperMetadataViewModel by activityViewModels { appViewModelFactory }
    private val followViewModel: UserSessionViewModel by activityViewModels { appViewModelFactory }
    private val interestViewModel: ResearchInterestViewModel by activityViewModels { appViewModelFactory }
    private val featureFlagsViewModel: FeatureFlagViewModel by activityViewModels { appViewModelFactory }

    // Updates the follow state of the research interest and records the matching tracking event.
    fun followResearchInterest(researchInterest: ResearchInterestModel, follow: Boolean) {
        interestViewModel.researchInterestRepository.toggleInterest(researchInterest, follow)
        val actionType = if (follow) TrackingActionType.RI_FOLLOWED else TrackingActionType.RI_UNFOLLOWED
        // The interest id is widened to Long for the event, and the entity type tags it as a
        // research interest, so follow=true records RI_FOLLOWED and follow=false records
        // RI_UNFOLLOWED.
        eventRecorder.recordActionEvent(
            actionType,
            TrackingActionTargetType.CALL_TO_ACTION_BUTTON,
            TrackingNavPage.EXPLORE_TAB,
            null,
            null,
            researchInterest.id.toLong(),
            null,
            TrackingEntityType.REASEARCH_INTEREST
        )
    }

    /**
     * Injection runs before super.onCreate so the fields exist before any later lifecycle step
     * reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (context?.applicationContext as? AcademiaApplication)?.appComponent()?.let {
            appViewModelFactory = it.appViewModelFactoryProvider.get()
            popupManager = it.popupManagerProvider.get()
            eventRecorder = it.eventRecorderProvider.get()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing key or a value that is not an Int makes the safe cast give null, and the
        // method then returns before any adapter, listener or collector is set up.
        val id = arguments?.get("ResearchId") as? Int ?: run {
            u_2.w("Missing research interest id", "Missing research interest id")
            return
        }
        val titleRes = arguments?.get("TitleResId") as? Int ?: run {
            u_2.w("Missing research interest title", "Missing research interest title")
            return
        }

        val navigator = WorkCellNavigator(
            this,
            TrackingNavPage.RESEARCH_INTEREST_DETAIL,
            feedViewModel,
            headerViewModel,
            popupManager,
            eventRecorder,
            followViewModel.userLiveData,
            featureFlagsViewModel
        )
        val adapter = PagedWorkAdapter(
            viewLifecycleOwner,
            navigator,
            feedViewModel,
            metadataViewModel,
            followViewModel
        )
        // The !! throws a NullPointerException if the inflated layout lacks the id.
        val progress = view.findViewById<ProgressBar>(R.id.progress)!!
        val errorPanel = view.findViewById<NullStatePanel>(R.id.error_panel)!!
        val emptyPanel = view.findViewById<NullStatePanel>(R.id.empty_panel)!!
        // The error panel pops the back stack directly, while the empty panel goes through the
        // back dispatcher so registered back callbacks still run.
        errorPanel.setActionButtonListener { parentFragmentManager.popBackStack() }
        emptyPanel.setActionButtonListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { loadStates ->
                val refresh = loadStates.refresh
                progress.isVisible = refresh is LoadState.Loading
                errorPanel.isVisible = refresh is LoadState.Error
                // The empty panel needs all three conditions: with refresh NotLoading, append at
                // end of pagination and 0 items it shows, but with 3 items it stays hidden.
                emptyPanel.isVisible = refresh is LoadState.NotLoading && loadStates.append.endOfPaginationReached && adapter.itemCount == 0
            }
        }
        // The footer tracks the append load state, and it is combined after the title header, so
        // rows run header, works, footer.
        val footerAdapter = adapter.withLoadStateFooter(RetryLoadStateAdapter(null))
        // The toolbar title is only set while a context is attached.
        context?.getString(titleRes)?.let { findNavHost().updateFragmentParams(this, ToolbarParameters(title = it)) }
        val concatAdapter = ConcatAdapter(TextHeaderAdapter(titleRes), footerAdapter)
        // Paged works of this research interest, cached in the view's lifecycle scope.
        val repository = pagingViewModel.repository
        val config = WorkPagingConfig()
        // The factory runs on every refresh or invalidation and builds a fresh PagingSource each
        // time, and the null initial key lets the source choose its starting page.
        val pageFetcher = Pager(config, null) { ItemAdditionAction(id, repository).invoke() as PagingSource<Long, WorkModel> }
        // The cache lives in the view's lifecycle scope, so it is released with this view.
        val works = pageFetcher.flow.cachedIn(viewLifecycleOwner.lifecycleScope)
        // Collection pauses while the view is below STARTED, and collectLatest drops a pending
        // submitData when newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            works.collectLatest { pagingData -> adapter.submitData(pagingData) }
        }
        val recycler: RecyclerView = view.findViewById(R.id.list_body)!!
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = concatAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // first() takes a single stats emission, so later changes to the stats do not update
            // this header.
            interestViewModel.researchInterestStats(id).first().let {
                view.findViewById<TextView>(R.id.text_followers)!!.text = getString(R.string.research_header_format_followers, it.followers)
                view.findViewById<TextView>(R.id.text_pulse_readers)!!.text = getString(R.string.research_header_format_readers, it.readersPreference)
                view.findViewById<TextView>(R.id.text_asset_readers)!!.text = getString(R.string.research_header_format_items, it.publicationCount)
                view.findViewById<TextView>(R.id.text_experts)!!.text = getString(R.string.research_header_format_professors, it.peerCount)
            }
        }
        val followButton: View = view.findViewById<IconButton>(R.id.button_follow)!!
        val unfollowButton: View = view.findViewById<IconButton>(R.id.button_unfollow)!!
        // Only the button matching the current follow state is shown.
        interestViewModel.getPagedResearchInterests(id).observe(viewLifecycleOwner) { isFollowed ->
            followButton.isVisible = !isFollowed
            unfollowButton.isVisible = isFollowed
        }
        // The model carries the resolved title string and is captured by both click listeners
        // below.
        val researchInterest = ResearchInterestModel(id, requireContext().getString(titleRes))
        followButton.setOnClickListener { followResearchInterest(researchInterest, true) }
        unfollowButton.setOnClickListener { followResearchInterest(researchInterest, false) }
    }
}
