/*
 * Shows one user's profile header and a paged list of their works, with pull-to-refresh, loading
 * of more works near the end of the list, an error icon with retry, and restoring of the scroll
 * position. onCreate takes its collaborators from the application component, reads the user id
 * from the NavEntity argument and builds the view models scoped to this fragment. onCreateView
 * inflates the views, wires the adapter and listeners, and starts the first loads. The
 * isViewCreated and isDataLoaded flags gate showContent, which hides the spinner and applies any
 * saved scroll position once. loadProfile and loadWorks each drop the observers of their previous
 * LiveData source before observing a new one.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.dataSources.AppVersionTracker
import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.managers.SessionObserver
import com.selritec.managers.implementation.PopupRegistry
import com.selritec.managers.logging.DeviceGuidStore
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingEntityType
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.ui.adapters.ProfileContentAdapter
import com.selritec.ui.responders.WorkCellNavigator
import com.selritec.viewModels.FeatureFlagViewModel
import com.selritec.viewModels.LibraryViewModel
import com.selritec.viewModels.PaperMetadataViewModel
import com.selritec.viewModels.PaperViewModelFactory
import com.selritec.viewModels.ResearchInterestViewModel
import com.selritec.viewModels.UserSessionViewModel
import com.selritec.viewModels.WorkCellListViewModel
import javax.inject.Inject
import app.navigation.NavEntity
import navigation.findNavController

class UserProfileFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferencesManager: SessionObserver

    @Inject
    lateinit var popupManager: PopupRegistry

    @Inject
    lateinit var eventRecorder: LoggingCallbacks

    @Inject
    lateinit var dataSourceWrapper: AppVersionTracker

    @Inject
    lateinit var analyticsLogger: DeviceGuidStore

    @Inject
    lateinit var paperMetadataSource: SyncCoroutineScope

    @Inject
    lateinit var networkDataSource: NetworkDataSource

    lateinit var adapter: ProfileContentAdapter

    private val researchInterestViewModel: ResearchInterestViewModel by activityViewModels {
        viewModelFactory
    }
    private val libraryViewModel3: LibraryViewModel by activityViewModels {
        viewModelFactory
    }
    private val userSessionViewModel: UserSessionViewModel by activityViewModels {
        viewModelFactory
    }
    private val featureFlagViewModel: FeatureFlagViewModel by activityViewModels {
        viewModelFactory
    }

    private lateinit var workClickResponder: WorkCellNavigator
    lateinit var worksByAuthorViewModel: WorkCellListViewModel

    /**
     * -1 marks "no user yet"; onCreate throws if it is still -1 after reading the arguments.
     */
    private var userId: Int = -1

    lateinit var errorIcon: ImageView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var paperMetadataViewModel: PaperMetadataViewModel
    lateinit var recyclerView: RecyclerView
    lateinit var rootView: View
    private lateinit var workStateViewModel: LibraryViewModel
    /**
     * Set from the paging state: false while the works are refreshing and true otherwise, so
     * showContent only acts once a refresh is over.
     */
    internal var isDataLoaded = false
    internal var isViewCreated = false
    /**
     * Position saved by an earlier instance of this fragment; showContent applies it once and then
     * clears it.
     */
    private var scrollState: android.os.Parcelable? = null

    // The names UserProfileHandler reads these by.
    val sessionStore get() = preferencesManager
    val appDeviceGuid get() = analyticsLogger
    val appGlobalPrefsHelper get() = dataSourceWrapper
    /**
     * Wraps the value of the activity-scoped delegate, so reading this getter resolves
     * featureFlagViewModel at once.
     */
    val followViewModel: Lazy<FeatureFlagViewModel> get() = lazyOf(featureFlagViewModel)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The @Inject fields are filled here by hand; viewModelFactory is read right below, so
        // this block has to run before the ViewModelProvider is built.
        val application = activity?.application as? AcademiaApplication
        application?.appComponent()?.let { component ->
            viewModelFactory = component.viewModelMap.get()
            preferencesManager = component.httpClient.get()
            popupManager = component.historySource.get()
            eventRecorder = component.analyticsTracker.get()
            component.dataSourceMarker.get()
            paperMetadataSource = component.accountDataSource.get()
            analyticsLogger = component.cacheStore.get()
            // A new tracker is built for each fragment instance around a fresh data store from the
            // component.
            dataSourceWrapper = AppVersionTracker(component.newDataStore())
            networkDataSource = component.userRepository.get()
        }

        // These view models are scoped to this fragment, unlike the activityViewModels ones, which
        // are shared with the activity.
        val viewModelProvider = ViewModelProvider(this, viewModelFactory)
        paperMetadataViewModel = viewModelProvider.get(PaperMetadataViewModel::class.java)
        workStateViewModel = viewModelProvider.get(LibraryViewModel::class.java)

        val navETy = arguments?.getParcelable<NavEntity>("NavEntity")
        if (navETy != null && navETy.entityType == TrackingEntityType.USER) {
            // A USER entity must carry an id, or the !! throws here.
            userId = navETy.entityId!!.toInt()
        }

        // A missing argument, or one for another entity type, leaves userId at -1 and fails here,
        // before any view model is keyed by it.
        if (userId == -1) {
            throw IllegalStateException("Profile fragment illegal state: userId unset")
        }

        val userIdInt = userId
        // The works list view model is built by a factory that takes the user id, so each profile
        // gets a list for its own user.
        val workFactory = PaperViewModelFactory(userIdInt, networkDataSource, paperMetadataSource)
        worksByAuthorViewModel = ViewModelProvider(this, workFactory).get(WorkCellListViewModel::class.java)

        // Null on a first creation; set when the fragment is rebuilt after onSaveInstanceState.
        scrollState = savedInstanceState?.getParcelable("ScrollState")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.homepage_content, container, false)

        recyclerView = rootView.findViewById(R.id.homepage_recycler_view)!!

        errorIcon = rootView.findViewById(R.id.error_icon)!!

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout)!!

        // Taps on work cells are handled with this page as the tracking page, using the same view
        // models the adapter gets.
        workClickResponder = WorkCellNavigator(this,
            TrackingNavPage.USER_PROFILE_DETAIL,
            workStateViewModel, libraryViewModel3, popupManager, eventRecorder, userSessionViewModel.userLiveData,
            featureFlagViewModel, researchInterestViewModel)

        adapter = ProfileContentAdapter(
            viewLifecycleOwner,
            userId,
            userSessionViewModel,
            researchInterestViewModel,
            workStateViewModel,
            paperMetadataViewModel,
            worksByAuthorViewModel,
            workClickResponder,
            eventRecorder,
            findNavController(),
            this  // Pass UserProfileFragment instance
        )

        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // Pull to refresh.
        swipeRefreshLayout.setOnRefreshListener {
            // The adapter, the works list and the profile (its topics) are reloaded together. Only
            // pull-to-refresh forces a refresh.
            adapter.refresh()
            // Only this path passes true to both loads; the first load and the error retry pass
            // false.
            loadWorks(true)
            loadProfile(true)
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount

                // Asks for another page once the last visible row is within five of the end: with
                // 40 items, any scroll that leaves index 35 or later visible calls pageMore, again
                // on each such scroll event.
                if (lastVisibleItemPosition >= totalItemCount - 5) {
                    worksByAuthorViewModel.pageMore()
                }
            }
        })

        // Set before the first loads so that showContent can reveal the list as soon as the paging
        // state reports it has finished refreshing.
        isViewCreated = true
        loadWorks(false)
        loadProfile(false)

        // A failed refresh from either the paging source or the remote mediator shows the error
        // icon; any other state hides it.
        worksByAuthorViewModel.pager.loadState.observe(
            viewLifecycleOwner,
            Observer { state ->
                if (state.source.refresh is LoadState.Error || state.mediator?.refresh is LoadState.Error) {
                    errorIcon.visibility = View.VISIBLE
                } else {
                    errorIcon.visibility = View.GONE
                }
            })

        // Observing PagingState
        worksByAuthorViewModel.pager.pagingState.observe(
            viewLifecycleOwner,
            Observer { state ->
                if (state.isRefreshing) {
                    // While refreshing, showContent does nothing because isDataLoaded is false;
                    // once the refresh ends, the true branch shows the list.
                    isDataLoaded = false
                    showContent()
                } else {
                    isDataLoaded = true
                    showContent()
                }
            })


        // Tapping the error icon retries the adapter's failed load and reloads the works without
        // forcing a refresh.
        errorIcon.setOnClickListener {
            adapter.retry()
            loadWorks(false)
        }

        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // onSaveInstanceState can run without a view ever being created, so the layout manager is
        // only read if it was set.
        if (::layoutManager.isInitialized) {
            outState.putParcelable("ScrollState", layoutManager.onSaveInstanceState())
        }
    }

    /**
     * Ends the refresh spinner, shows the list and hides the error icon, but only when the view
     * exists and the works are no longer refreshing.
     */
    internal fun showContent() {
        // When both views are created and data is loaded, show the content
        if (isViewCreated && isDataLoaded) {
            swipeRefreshLayout.isRefreshing = false
            recyclerView.visibility = View.VISIBLE
            errorIcon.visibility = View.GONE

            // The saved position is applied on the first showContent that passes the check, then
            // cleared so later reloads keep the current scroll.
            scrollState?.let {
                layoutManager.onRestoreInstanceState(it)
                scrollState = null
            }
        }
    }

    private var currentProfileSource: LiveData<*>? = null

    /** Observes the shown user's profile: its header rows and the toolbar follow it. */
    fun loadProfile(refresh: Boolean) {
        // Stops the old source before observing a new one, so a single profile stream drives
        // UserProfileHandler at a time.
        currentProfileSource?.removeObservers(viewLifecycleOwner)
        val source = userSessionViewModel.userRepository.observeUserProfile(userId, refresh).asLiveData()
        source.observe(viewLifecycleOwner, Observer(UserProfileHandler(this)))
        currentProfileSource = source
    }

    private var currentWorksSource: LiveData<*>? = null

    fun loadWorks(forceRefresh: Boolean = false) {
        // The spinner is turned on here and turned off in showContent; the error icon is hidden
        // until the load state reports a new error.
        swipeRefreshLayout.isRefreshing = true
        errorIcon.visibility = View.GONE

        // Remove observer from previous data source
        currentWorksSource?.removeObservers(viewLifecycleOwner)

        // Get new data from ViewModel
        val newDataSource =
            userSessionViewModel.worksRepository.getWorks(userId, forceRefresh).asLiveData()

        // Observe new data source
        newDataSource.observe(viewLifecycleOwner, WorksObserver(this@UserProfileFragment))
        // Kept so that the next loadWorks call can remove this source's observers.
        currentWorksSource = newDataSource
    }
}
