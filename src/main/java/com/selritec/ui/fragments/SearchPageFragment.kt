/*
 * Shows paged search results of one kind: works, advanced works or people. The kind comes from the
 * "SearchType" argument. onCreate takes the view model factory, popup registry and logging
 * callbacks from the application component. onCreateView builds the adapter for that kind, starts
 * its fetch in the shared SearchViewModel, and pairs it with the matching search state. Each
 * emission of adapter load states combined with that state sets the loading text, progress bar and
 * footer, and restores a saved scroll position once. onSaveInstanceState stores the first fully
 * visible position and the query.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import navigation.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.lib.abtest.AdvancedSearchABTest
import com.selritec.lib.abtest.BooleanABTest
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.RetryLoadStateAdapter
import com.selritec.ui.adapters.PagedSearchAdapter
import com.selritec.ui.adapters.SearchResultsAdapter
import com.selritec.ui.controls.NullStatePanel
import com.selritec.managers.implementation.PopupRegistry
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.viewModels.AbTestViewModel
import com.selritec.viewModels.FeatureFlagViewModel
import com.selritec.viewModels.FollowViewModel
import com.selritec.viewModels.LibraryViewModel
import com.selritec.viewModels.PaperMetadataViewModel
import com.selritec.viewModels.SearchViewModel
import com.selritec.viewModels.UserSessionViewModel
import com.soldebex.pdf.controls.u2_2
import app.debug.Assertions
import app.di.AppViewModelFactory
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class SearchPageFragment : Fragment() {

    /**
     * Constant names must match the "SearchType" argument exactly, because valueOf throws
     * IllegalArgumentException for any other string.
     */
    enum class Type { WORKS, ADVANCED, PEOPLE }

    /**
     * The delegate is resolved on first access, so viewModelFactory must already be set by
     * onCreate. The ViewModel is scoped to the activity and shared with its other fragments.
     */
    val searchViewModel: SearchViewModel by activityViewModels { viewModelFactory }

    /**
     * Assigned only when the application is an AcademiaApplication with a non-null component;
     * otherwise it stays uninitialized and the first view model access throws.
     */
    lateinit var viewModelFactory: AppViewModelFactory
    private lateinit var popupManager: PopupRegistry
    private lateinit var eventRecorder: LoggingCallbacks

    lateinit var recyclerView: RecyclerView

    /**
     * Written to the saved bundle under SearchPageQuery; this class never reads it back.
     */
    var searchQuery = ""
    /**
     * Null means there is nothing to restore. It is cleared after the first scroll so later
     * load-state emissions do not jump back.
     */
    var scrollPosition: Int? = null

    /**
     * Same class, same activity store and default key as filterViewModel, so both delegates return
     * the same LibraryViewModel instance.
     */
    private val worksViewModel: LibraryViewModel by activityViewModels { viewModelFactory }
    private val filterViewModel: LibraryViewModel by activityViewModels { viewModelFactory }
    private val resultsViewModel: PaperMetadataViewModel by activityViewModels { viewModelFactory }
    private val peopleViewModel: UserSessionViewModel by activityViewModels { viewModelFactory }
    private val peopleSearchViewModel: FollowViewModel by activityViewModels { viewModelFactory }
    private val abTestViewModel: AbTestViewModel by activityViewModels { viewModelFactory }
    private val sharedViewModel: FeatureFlagViewModel by activityViewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        (context?.applicationContext as? AcademiaApplication)?.appComponent()?.let {
            viewModelFactory = it.viewModelFactoryProvider.get()
            popupManager = it.popupManagerProvider.get()
            eventRecorder = it.eventRecorderProvider.get()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_search_dashboard_page, container, false)

        // The !! checks require the inflated layout to contain all four ids; a missing one throws
        // NullPointerException.
        recyclerView = rootView.findViewById(R.id.home_page_results_recycle_view)!!
        val footer = rootView.findViewById<NullStatePanel>(R.id.search_bar_footer)!!
        val loadingSpinner = rootView.findViewById<TextView>(R.id.loading_progress)!!
        val progressBar = rootView.findViewById<ProgressBar>(R.id.load_progress_bar)!!

        // Null on first creation. A bundle without the key yields NO_POSITION, which the observer
        // below ignores.
        scrollPosition = savedInstanceState?.getInt(ScrollPosition, RecyclerView.NO_POSITION)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // Each search type pairs its adapter with the search state it is combined with
        val adapterAndState = (arguments?.getString("SearchType")?.let {
            SearchPageFragment.Type.valueOf(
                it
            )
        })?.let { type ->
            when (type) {
                Type.WORKS -> {
                    val it = SearchResultsAdapter(
                        this,
                        worksViewModel,
                        filterViewModel,
                        resultsViewModel,
                        popupManager,
                        peopleViewModel,
                        eventRecorder,
                        false,
                        peopleViewModel.userLiveData,
                        sharedViewModel
                    )
                    // Launched in the view lifecycle scope, so the fetch is cancelled when the
                    // view is destroyed; the adapter is handed over so the view model can feed it
                    // pages.
                    viewLifecycleOwner.lifecycleScope.launch {
                        searchViewModel.fetchWorksWithFilters(it, viewLifecycleOwner)
                    }

                    it to searchViewModel.worksSearchState
                }
                Type.ADVANCED -> {
                    val advancedSearchTest = abTestViewModel.getExperiment(AdvancedSearchABTest::class)
                    // Any variant other than ENABLED gives false, the same value the WORKS branch
                    // passes.
                    val isAdvSearchActive = advancedSearchTest.variant == BooleanABTest.Variant.ENABLED
                    val it = SearchResultsAdapter(
                        this,
                        worksViewModel,
                        filterViewModel,
                        resultsViewModel,
                        popupManager,
                        peopleViewModel,
                        eventRecorder,
                        isAdvSearchActive,
                        peopleViewModel.userLiveData,
                        sharedViewModel
                    )
                    viewLifecycleOwner.lifecycleScope.launch {
                        searchViewModel.fetchWorksWithAdvancedSearch(it, viewLifecycleOwner)
                    }

                    it to searchViewModel.advancedSearchState
                }
                Type.PEOPLE -> {
                    val it = PagedSearchAdapter(
                        this,
                        peopleSearchViewModel,
                        TrackingNavPage.SEARCH_PEOPLE,
                        eventRecorder,
                        findNavController()
                    )
                    viewLifecycleOwner.lifecycleScope.launch {
                        searchViewModel.fetchProfiles(it, viewLifecycleOwner)
                    }

                    it to searchViewModel.peopleSearchState
                }
            }
        }?: run {
            // With no SearchType argument, the error is reported and null is returned, so the next
            // check returns the bare layout with no adapter or observer.
            u2_2.c("Search page fragment type is not set", Exception("Search page fragment type is not set"))
            Assertions.trimStackTrace("Search page fragment type is not set")
            null
        }

        adapterAndState ?: return rootView
        val (secondAdapter, searchState) = adapterAndState

        // The footer's retry button calls retry on the same adapter whose load failed.
        recyclerView.adapter = secondAdapter.withLoadStateFooter(RetryLoadStateAdapter { secondAdapter.retry() })

        // Load states combined with the search state drive the loading, empty and error views
        combine(secondAdapter.loadStateFlow, searchState) { loadState, _ ->
            loadState to secondAdapter.itemCount
        }.asLiveData().observe(viewLifecycleOwner) { (loadState, itemCount) ->
            loadingSpinner.isVisible = loadState.refresh is LoadState.Loading
            // Hidden on every emission; only the loading text reflects refresh progress.
            progressBar.isVisible = false
            // The footer shows on an error, and on NotLoading only when paging has ended with no
            // items. For example, if the end is reached with itemCount 0, the footer shows; with
            // itemCount 3 it stays hidden.
            when (loadState.refresh) {
                is LoadState.Loading ->
                    footer.isVisible = false
                is LoadState.Error ->
                    footer.isVisible = true
                is LoadState.NotLoading ->
                    footer.isVisible = loadState.source.append.endOfPaginationReached && itemCount < 1
            }
            when {
                // A saved 5 scrolls to item 5 and clears the field. A saved NO_POSITION never
                // scrolls and is never cleared.
                scrollPosition != null && scrollPosition != RecyclerView.NO_POSITION -> {
                    recyclerView.scrollToPosition(scrollPosition!!)
                    scrollPosition = null
                }
            }
        }

        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State can be saved before onCreateView has run, and then recyclerView is not set yet. In
        // that case neither the position nor the query is stored.
        if (this::recyclerView.isInitialized) {
            (recyclerView.layoutManager as LinearLayoutManager).also { scroller ->
                //only grabs the first item
                outState.putInt(ScrollPosition, scroller.findFirstCompletelyVisibleItemPosition())
                // findFirstCompletelyVisibleItemPosition returns NO_POSITION when no item is fully
                // visible, which makes the restore skip scrolling.
                outState.putString(SearchPageQuery, searchQuery)
            }
        }
    }

    /**
     * Bundle keys shared by onCreateView and onSaveInstanceState.
     */
    companion object {
        private const val ScrollPosition = "ScrollPosition"
        private const val SearchPageQuery = "SearchPageQuery"

    }

}
