/*
 * Builds the search screen from an input field, a three-tab pager and a suggestion list, joined
 * through controller objects created in onCreateView. Dependencies from the application component
 * are set in onCreate, and onCreateView uses them. The results and tabs controllers are registered
 * as listeners of the input controller. Page changes, back presses and user updates all reach the
 * shared page-change callback. The active tab and query are stored in the view model when the view
 * is destroyed and in the bundle when state is saved, and onViewStateRestored reads either back to
 * choose between the suggestion list and the pager.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.SearchTypePagerAdapter
import com.selritec.ui.controls.NullStatePanel
import com.selritec.viewModels.SearchViewModel
import com.selritec.viewModels.UserSessionViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import connectivity.ConnectivityMonitor
import navigation.findNavController as rootBackStackManager
import app.navigation.DispatchingBackCallback
import pager.SearchPageChangeCallback
import app.search.SearchInputController
import app.search.SearchResultsController
import app.search.SearchTabsController

class SearchFragment : Fragment() {
    /**
     * Both view models are activity-scoped, so they outlive this fragment's view. The lazy
     * delegate reads viewModelFactory on first access, which comes after onCreate assigns it.
     */
    private val searchViewModel: SearchViewModel by activityViewModels { viewModelFactory }
    private val pagesViewModel: UserSessionViewModel by activityViewModels { viewModelFactory }
    lateinit var inputField: EditText
    lateinit var viewPager2: ViewPager2

    lateinit var searchViewPagerController: SearchTabsController

    /**
     * List order is tab order: TabLayoutMediator indexes this list by pager position, and the back
     * handler treats index 0 as the home tab.
     */
    var pages: List<PageConfig> = emptyList()
    lateinit var searchSuggestController: SearchResultsController
    lateinit var clearButton: View
    var flag: Boolean? = null

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var connectivityMonitor: ConnectivityMonitor
    lateinit var eventRecorder: LoggingCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pulls the dependencies from the application's component
        val component = (activity?.application as? AcademiaApplication)?.appComponent()
        // If the component is unavailable, these lateinit fields stay unset, and onCreateView
        // reads connectivityMonitor and eventRecorder directly.
        if (component != null) {
            viewModelFactory = component.viewModelFactoryProvider.get()
            connectivityMonitor = component.connectivityMonitorProvider.get()
            component.popupRegistryProvider.get()
            eventRecorder = component.eventRecorderProvider.get()
            component.dataSourceMarkerProvider.get()
            component.serviceProvider.get()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        inputField = view.findViewById(R.id.search_input_field)!!
        clearButton = view.findViewById(R.id.clear_button)!!
        viewPager2 = view.findViewById(R.id.view_pager)!!
        val tabLayout = view.findViewById<TabLayout>(R.id.tabs)!!
        searchViewPagerController = SearchTabsController(
            viewPager2 = viewPager2,
            tabs = tabLayout
        )

        val searchIcon = view.findViewById<ImageView>(R.id.search_icon)!!
        val searchCancel = view.findViewById<TextView>(R.id.cancel_search)!!
        val searchInputContainer = view.findViewById<View>(R.id.search_input_container)!!
        val progressBar = view.findViewById<NullStatePanel>(R.id.progress_bar)!!
        // The panel's action button asks the adapter to rebind only the first page.
        progressBar.setActionButtonListener {
            viewPager2.adapter?.notifyItemChanged(0)
        }
        val searchInputController = SearchInputController(
            inputField,
            searchIcon,
            searchCancel,
            searchInputContainer,
            eventRecorder,
        )
        // The panel is shown only while the network is unavailable and hidden once it returns.
        connectivityMonitor.networkStateFlow.observe(viewLifecycleOwner) { isNetworkAvailable ->
                progressBar.visibility = if (isNetworkAvailable) View.GONE else View.VISIBLE
        }

        // The middle tab has no page type and no search listener, unlike the works and people
        // tabs.
        pages = listOf(
            PageConfig(
                type = SearchPageFragment.Type.WORKS,
                navPage = TrackingNavPage.SEARCH_WORKS,
                searchListener = searchViewModel.suggestionsCallback,
                tabInitializer = { it.setText(R.string.search_tab_papers) }
            ),
            PageConfig(
                type = null,
                navPage = TrackingNavPage.SEARCH_MARKETING,
                searchListener = null,
                tabInitializer = { it.setText(R.string.search_tab_full_text) }
            ),
            PageConfig(
                type = SearchPageFragment.Type.PEOPLE,
                navPage = TrackingNavPage.SEARCH_PEOPLE,
                searchListener = searchViewModel.searchCallback,
                tabInitializer = { it.setText(R.string.search_tab_people) }
            ),
        )
        val pagerAdapter = SearchTypePagerAdapter(this).also {
            it.tabs = pages
        }
        // The page-change callback is created before its back callback exists; backCallback is
        // assigned to it a few lines below.
        val pageListener = SearchPageChangeCallback( this, viewPager2, pagerAdapter, searchInputController, tabLayout,
            eventRecorder)
        viewPager2.adapter = pagerAdapter

        // attach() needs the pager adapter already set, so this follows the adapter assignment.
        TabLayoutMediator(
            tabLayout,
            viewPager2
        ) { tab, position ->
            pages[position].tabInitializer(tab)
        }.attach()

        viewPager2.registerOnPageChangeCallback(pageListener)

        tabLayout.addOnTabSelectedListener(
            ViewPagerPageListener(this)
        )

        // Jumps back to the first tab, for example from tab 2 to 0. It does nothing when already
        // on tab 0 or when the adapter is empty, so setting currentItem is never tried on an empty
        // pager.
        val onBack: () -> Unit = {
            if (viewPager2.currentItem != 0 && pagerAdapter.itemCount > 0) viewPager2.currentItem = 0
        }
        val backCallback = DispatchingBackCallback(onBack)
            .also { callback ->
                pageListener.backCallback = callback
            }

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)

        // On each user change the adapter refreshes first, then the page-change callback is told,
        // so it sees the refreshed pages.
        pagesViewModel.userLiveData.observe(viewLifecycleOwner) { user ->
            pagerAdapter.onRefresh()
            pageListener.onChanged(user)
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.suggest_recycler_view)!!
        searchSuggestController = SearchResultsController(
            recyclerView = recyclerView,
            suggestionsViewModel = searchViewModel,
            lifecycleOwner = this,
            backCallback = onBack,
            inputController = searchInputController,
            backStackManager = rootBackStackManager()
        ).also {
            // Both controllers now receive events from the shared input controller.
            searchInputController.listeners.add(it)
            searchInputController.listeners.add(searchViewPagerController)
        }
        return view
    }


    /**
     * Encodes which panel is showing as one number: -1 when the suggestion list is visible,
     * otherwise the pager index. For example, pager on tab 2 with suggestions hidden gives
     * activeTab 2 plus the current text.
     */
    private fun currentSearchState() = SearchState(
        activeTab = if (searchSuggestController.recyclerView.visibility == View.VISIBLE) -1 else viewPager2.currentItem,
        query = inputField.text.toString()
    )

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps the state in the activity-scoped view model so that a recreated view can restore
        // it when the bundle is null.
        searchViewModel.state = currentSearchState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // onSaveInstanceState can run when no view was ever created; the check avoids reading an
        // uninitialised inputField.
        if (::inputField.isInitialized)
            outState.putParcelable("State", currentSearchState())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so inputField is assigned; a QUERY argument prefills the field.
        arguments?.getString(QUERY)?.let(inputField::setText)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The bundle state wins; otherwise the view model's state is used, and any exception from
        // reading it counts as no state, which returns early.
        val savedState = savedInstanceState?.getParcelable<SearchState>("State") ?: runCatching { searchViewModel.state }.getOrNull()
        savedState ?: return
        // An active tab of -1 means the suggestion list was showing
        val showSuggest = savedState.activeTab == -1
        searchSuggestController.recyclerView.visibility = if (showSuggest) View.VISIBLE else View.GONE

        // For a tab index, the pager is moved to it and both the pager and the tabs are made
        // visible; with -1, only the suggestion list is shown.
        if (!showSuggest) searchViewPagerController.run {
            viewPager2.setCurrentItem(savedState.activeTab)
            this.resultsVisible = true
            viewPager2.visibility = View.VISIBLE
            tabs.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Argument key whose string value is copied into the input field in onViewCreated.
         */
        const val QUERY = "Query"
    }

}
