/*
 * Shows the home newsfeed as a list that can switch from the personal feed to a generic fallback
 * feed, and keeps exactly one of the list or three null-state panels visible. onCreate takes its
 * dependencies from the application component and reads any saved scroll state. onCreateView wires
 * the views and adapter, then observes two feed sources on the activity-scoped
 * WorkCellStateViewModel. Both feeds write the shared fields dataSourceState, showNullState and
 * isGenericFeed before calling updatePanelVisibility, which reads them to pick the panel. onResume
 * starts the first load, and scroll depth is reported only when a new deepest row is reached.
 */
package com.selritec.ui.fragments.home

import com.google.android.material.snackbar.Snackbar
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.dataSources.DataError
import com.selritec.dataSources.NetworkError
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.managers.implementation.PopupRegistry
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.ListContentType
import com.selritec.network.api.MobileUIEventDisplayType
import com.selritec.network.api.MobileUIEventType
import com.selritec.network.api.ScrollPositionInfo
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.controls.NullStatePanel
import com.selritec.ui.responders.WorkCellNavigator
import com.selritec.viewModels.FeatureFlagViewModel
import com.selritec.viewModels.PaperMetadataViewModel
import com.selritec.viewModels.RelatedWorksViewModel
import com.selritec.viewModels.ResearchInterestViewModel
import com.selritec.viewModels.UserSessionViewModel
import com.selritec.viewModels.WorkCellStateViewModel
import com.selritec.viewModels.LibraryViewModel
import com.selritec.viewModels.AbTestViewModel
import app.newsfeed.NewsfeedAdapter

class NewsfeedFragment : Fragment() {
    private lateinit var recyclerView: RecyclerView
    lateinit var emptyPanel: NullStatePanel
    private lateinit var offlinePanel: NullStatePanel
    private lateinit var serverErrorPanel: NullStatePanel

    var layoutManager: LinearLayoutManager? = null

    private lateinit var clickResponder: WorkCellNavigator
    /**
     * Holds the saved layout-manager state until the first personal item list arrives; it is
     * applied once there and then cleared, so later updates do not jump the list back.
     */
    var scrollState: Parcelable? = null
    /**
     * Last error reported by either feed; null selects the empty panel, NetworkError the offline
     * panel, and any other error the server-error panel.
     */
    var dataSourceState: DataError? = null
    var showNullState: Boolean = true
    /**
     * Becomes true once generic items arrive and is reset only in onCreateView; while true,
     * personal loading errors are ignored and scroll events are tagged as generic.
     */
    var isGenericFeed = false
    var isScrollLoadPending = false
    /**
     * Deepest last-visible position reported so far; starting at NO_POSITION (-1) lets position 0
     * be logged first.
     */
    private var lastScrollPosition = RecyclerView.NO_POSITION
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var popupManager: PopupRegistry

    lateinit var eventRecorder: LoggingCallbacks

    lateinit var v2DataSource: SharedPrefsStore

    // ViewModels
    private val pagingViewModel: UserSessionViewModel by activityViewModels { viewModelFactory }
    /**
     * These are shared with other fragments of the same activity, and viewModelFactory must be set
     * in onCreate before any of them is first read.
     */
    private val sortViewModel: ResearchInterestViewModel by activityViewModels { viewModelFactory }
    val feedViewModel: WorkCellStateViewModel by activityViewModels { viewModelFactory }
    private val eventViewModel: PaperMetadataViewModel by activityViewModels { viewModelFactory }
    private val actionViewModel: RelatedWorksViewModel by activityViewModels { viewModelFactory }
    private val headerViewModel: LibraryViewModel by activityViewModels { viewModelFactory }
    /**
     * Same class and default key as headerViewModel, so both properties resolve to one
     * activity-scoped instance.
     */
    private val sectionViewModel: LibraryViewModel by activityViewModels { viewModelFactory }
    val listViewModel: FeatureFlagViewModel by activityViewModels { viewModelFactory }
    val trackingViewModel: AbTestViewModel by activityViewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the application is not an AcademiaApplication this is null, the lateinit fields stay
        // unset, and their first use throws UninitializedPropertyAccessException.
        val applicationScope = (activity?.application as? AcademiaApplication)?.appComponent()
        applicationScope?.run {
            viewModelFactory = viewModelFactoryProvider.get()
            userManagerProvider.get()
            popupManager = popupManagerProvider.get()
            dataSourceProvider.get()
            this@NewsfeedFragment.eventRecorder = eventRecorderProvider.get()
            serviceProvider.get()
            v2DataSource = sharedPrefsStore()
        }
        // Null on first creation; filled only after onSaveInstanceState has stored a state.
        scrollState = savedInstanceState?.getParcelable(NEWSFEED_SCROLL_STATE_FLAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_home_newsfeed, container, false)

        // Setup Views
        recyclerView = rootView.findViewById(R.id.recycler)!!
        emptyPanel = rootView.findViewById(R.id.home_empty_panel)!!
        offlinePanel = rootView.findViewById(R.id.home_offline_panel)!!
        serverErrorPanel = rootView.findViewById(R.id.home_server_error_panel)!!
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout)!!

        // Setup Click Responder
        clickResponder = WorkCellNavigator(this, TrackingNavPage.HOME, headerViewModel,
            sectionViewModel, popupManager, eventRecorder, pagingViewModel.userLiveData,
            listViewModel, sortViewModel, feedViewModel)


        // The offline, server-error and swipe actions all go through onClickRetryNewsFeed, which
        // refreshes the personal feed.
        offlinePanel.setActionButtonListener { onClickRetryNewsFeed() }
        emptyPanel.setActionButtonListener { feedViewModel.cellEventHandler.refresh(false) }
        serverErrorPanel.setActionButtonListener { onClickRetryNewsFeed() }

        // The adapter below receives this navigator instance.
        clickResponder = WorkCellNavigator(
            this, TrackingNavPage.HOME, headerViewModel,
            sectionViewModel, popupManager, eventRecorder,
            pagingViewModel.userLiveData, listViewModel,
            sortViewModel, feedViewModel
        )

        val feedListAdapter = NewsfeedAdapter(
            viewLifecycleOwner,
            clickResponder,
            headerViewModel, eventViewModel, sortViewModel, feedViewModel, pagingViewModel, actionViewModel
        )

        layoutManager = object : LinearLayoutManager(context) {}
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = feedListAdapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Reports the last visible row on every scroll; logScrollPosition drops anything
                // that is not a new maximum.
                layoutManager?.let { logScrollPosition(it.findLastVisibleItemPosition()) }
            }
        })
        swipeRefreshLayout.setOnRefreshListener { onClickRetryNewsFeed() }

        isGenericFeed = false

        // Observe the newsfeed
        feedViewModel.cellEventHandler.moreState.observe(viewLifecycleOwner) {
            // Any change in moreState ends the swipe-refresh spinner.
            swipeRefreshLayout.isRefreshing = false
        }
        (feedViewModel.cellEventHandler.loadingState as LiveData<DataError?>).observe(viewLifecycleOwner) { error ->
            if (isGenericFeed) return@observe
            dataSourceState = error
            updatePanelVisibility()
        }
        (feedViewModel.cellEventHandler.items as LiveData<List<*>>).observe(viewLifecycleOwner) { items ->
            // Hands the personal feed to the list, falling back to the generic feed when it is empty.
            HomeFeedListCallback(0, this, feedListAdapter).invoke(items)
            // An empty personal list shows a null-state panel, chosen by dataSourceState.
            showNullState = items.isEmpty()
            feedListAdapter.notifyDataSetChanged()
            updatePanelVisibility()

            // Restore state of recycler view
            scrollState?.let {
                // Applied only after items are bound, since restoring into an empty list would
                // have no rows to scroll to.
                layoutManager?.onRestoreInstanceState(it)
                scrollState = null
            }
        }

        // Observe the generic newsfeed
        feedViewModel.viewModelCallbacks.loadingState.observe(viewLifecycleOwner) {
            swipeRefreshLayout.isRefreshing = false
        }
        // Generic-feed errors update the panels whether or not isGenericFeed is set.
        feedViewModel.viewModelCallbacks.errors.observe(viewLifecycleOwner) { error ->
            dataSourceState = error
            updatePanelVisibility()
        }
        feedViewModel.viewModelCallbacks.items.observe(viewLifecycleOwner) { items ->
            // Hands the generic feed to the list while the fallback is chosen.
            HomeFeedListCallback(1, this, feedListAdapter).invoke(items)
            // Set after the items are handed over, so the loading observer above ignores personal
            // errors from this point on.
            isGenericFeed = true
            showNullState = items.isEmpty()
            feedListAdapter.notifyDataSetChanged()
            updatePanelVisibility()
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()

        // Check here to load first set of data
        if (feedViewModel.cellEventHandler.moreState.value == null) {
            val requestParams = feedViewModel.cellEventHandler
            requestParams.refresh(false)
        }

        // Sync swipe layout with model state
        if (swipeRefreshLayout.isRefreshing) {
            // SwipeRefreshLayout skips setting true when it is already true, so toggling through
            // false makes it show the spinner again.
            swipeRefreshLayout.isRefreshing = false
            swipeRefreshLayout.isRefreshing = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        layoutManager?.let {
            // Stored under the same key that onCreate reads back.
            outState.putParcelable(NEWSFEED_SCROLL_STATE_FLAG, it.onSaveInstanceState())
        }
    }

    private fun logScrollPosition(position: Int) {
        // Only strictly deeper positions are logged: visiting 3, 5, 4, 7 records 3, 5 and 7; an
        // empty list gives -1, which is never logged.
        if (position <= lastScrollPosition) {
            return
        }

        lastScrollPosition = position
        val contentType = if (isGenericFeed) ListContentType.GENERIC_NEWSFEED else ListContentType.NEWSFEED
        eventRecorder.recordActionEvent(
            TrackingActionType.LOWEST_POSITION_REACHED, TrackingActionTargetType.LIST,
            TrackingNavPage.HOME, ScrollPositionInfo(position, contentType).toJsonObject()
        )
    }

    fun updatePanelVisibility() {
        // With showNullState true and a NetworkError, the offline panel wins; with items present
        // and an error, a snackbar appears and the list stays visible.
        val activePanel = when {
            showNullState -> {
                when (dataSourceState) {
                    null -> emptyPanel
                    is NetworkError -> offlinePanel
                    else -> serverErrorPanel
                }
            }

            else -> {
                if (dataSourceState != null) {
                    // Looks the container up in the activity, and the !! throws if that layout
                    // lacks it.
                    val contentView = requireActivity().findViewById<View>(R.id.home_container)!!
                    val errorMessage = resources.getString(R.string.error_loading_more_home_items)

                    Snackbar.make(contentView, errorMessage, Snackbar.LENGTH_SHORT)
                        .show()
                }

                recyclerView
            }
        }

        // A UI event is recorded only when the chosen panel goes from hidden to visible, so
        // repeated updates with the same panel log once; the list maps to null and is never
        // logged.
        if (activePanel.visibility != View.VISIBLE) {
            val recordedEventType = when (activePanel) {
                emptyPanel -> {
                    MobileUIEventType.EMPTY_PAGE
                }
                offlinePanel -> {
                    MobileUIEventType.NETWORK_ERROR
                }
                serverErrorPanel -> {
                    MobileUIEventType.SERVER_ERROR
                }
                else -> null
            }

            if (recordedEventType != null) {
                eventRecorder.recordUiEvent(
                    recordedEventType, TrackingNavPage.HOME, MobileUIEventDisplayType.PAGE,
                    null
                )
            }
        }

        // Every panel other than the chosen one is set to GONE, and visibility is written only
        // where it differs.
        val allPanels = arrayOf<ViewGroup>(recyclerView, emptyPanel, offlinePanel, serverErrorPanel)
        for (panel in allPanels) {
            val desiredVisibility = if (panel == activePanel) View.VISIBLE else View.GONE
            if (panel.visibility != desiredVisibility) {
                panel.setVisibility(desiredVisibility)
            }
        }
    }


    private fun onClickRetryNewsFeed() {
        val requestParams = feedViewModel.cellEventHandler
        // The argument is always false here, matching the empty panel and first-load calls.
        requestParams.refresh(false)
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and onCreate.
         */
        private const val NEWSFEED_SCROLL_STATE_FLAG = "ScrollState"
    }
}
