/*
 * Builds the library screen: a list of works in a RecyclerView, wrapped by a nested scroller and a
 * swipe-to-refresh layout, with a null-state panel alongside. onCreate takes the event recorder,
 * prefs store, popup manager and view model factory from the application component, and the view
 * models are created lazily on first access through ServiceGetter factory producers. onCreateView
 * then wires the adapter, swipe-to-delete and refresh handlers, and starts three collectors on the
 * view's lifecycle scope. onCreate must assign the injected fields first, because onCreateView
 * passes popupManager and eventRecorder straight into the navigator.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.dataSources.CallbackDispatcher
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.managers.implementation.PopupRegistry
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.adapters.WorkListAdapter
import com.selritec.ui.controls.NestedScrollingChildWrapper
import com.selritec.ui.controls.NullStatePanel
import com.selritec.ui.lib.SwipeDeleteCallback
import com.selritec.ui.responders.WorkCellNavigator
import com.selritec.viewModels.AbTestViewModel
import com.selritec.viewModels.FeatureFlagViewModel
import com.selritec.viewModels.LibraryViewModel
import com.selritec.viewModels.LibraryViewModel2
import com.selritec.viewModels.PaperMetadataViewModel
import com.selritec.viewModels.ResearchInterestViewModel
import com.selritec.viewModels.UserSessionViewModel
import app.di.AppViewModelFactory
import app.feed.ui.WorkCellViewHolder
import listeners.RefreshListener
import androidx.recyclerview.widget.ItemTouchHelper

class LibraryFragment : Fragment() {

    // region Properties
    lateinit var eventRecorder: LoggingCallbacks

    /**
     * These lateinit fields are assigned only in onCreate when the application component is found;
     * reading one that was never assigned throws UninitializedPropertyAccessException.
     */
    lateinit var appPrefs: SharedPrefsStore

    lateinit var popupManager: PopupRegistry

    lateinit var viewModelFactory : AppViewModelFactory
    // endregion

    // region View Models
    private var libraryScrollState: Parcelable? = null
    /**
     * This is scoped to the fragment, while searchViewModel has the same type but is scoped to the
     * activity, so the two are separate instances.
     */
    val panelViewModel: LibraryViewModel by viewModels(factoryProducer = ServiceGetter(this, 1))
    private val searchViewModel: LibraryViewModel by activityViewModels(factoryProducer = ServiceGetter(this, 2))

    private val catalogViewModel: PaperMetadataViewModel by viewModels(factoryProducer = ServiceGetter(this, 3))
    private val workViewModel: ResearchInterestViewModel by activityViewModels(factoryProducer = ServiceGetter(this, 4))
    private val listViewModel: UserSessionViewModel by activityViewModels(factoryProducer = ServiceGetter(this, 5))
    val trackingViewModel: FeatureFlagViewModel by activityViewModels(factoryProducer = ServiceGetter(this, 7))
    val actionViewModel: AbTestViewModel by viewModels(factoryProducer = ServiceGetter(this, 0))

    // The property already has this JVM getter; the function keeps its Kotlin name under another.
    @JvmName("getViewModelFactoryFunction")
    fun getViewModelFactory(): AppViewModelFactory {
        return viewModelFactory
    }

    val stateViewModel: LibraryViewModel2 by activityViewModels(factoryProducer = ServiceGetter(this, 6))

    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        // The safe cast yields null if there is no context or the application is not an
        // AcademiaApplication.
        val appComponent = (context?.applicationContext as? AcademiaApplication)?.appComponent()


        // If the component is missing, nothing is injected and onCreateView fails on the first
        // lateinit read.
        if (appComponent != null) {
            viewModelFactory = appComponent.viewModelMap.get() as AppViewModelFactory


            appPrefs = appComponent.newDataStore()
            this@LibraryFragment.popupManager = appComponent.historySource.get() as PopupRegistry


            eventRecorder = appComponent.analyticsTracker.get() as LoggingCallbacks
        }

        // The dependencies are assigned before the base onCreate runs, so they are already set for
        // anything that call triggers.
        super.onCreate(savedInstanceState)
        // Restore the last known state if available
        libraryScrollState = savedInstanceState?.getParcelable("LibraryScrollState")
    }

    override fun onCreateView(
        inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val fragmentContainer = inflater.inflate(
            R.layout.fragment_library, viewGroup, false
        )

        // Bind view components for the fragment's layout
        val fragmentNullStatePanel = fragmentContainer.findViewById<NullStatePanel>(R.id.null_state_panel)!!
        // The !! throws at once if the layout lacks this id, instead of failing later on use.
        val fragmentRecyclerView = fragmentContainer.findViewById<RecyclerView>(R.id.work_list_content)!!

        // Unlike the others this lookup has no !!, but it is dereferenced with !! where its
        // delegate is set.
        val nestedScroller = fragmentContainer.findViewById<NestedScrollingChildWrapper>(R.id.scroller)
        val swipeRefresher = fragmentContainer.findViewById<SwipeRefreshLayout>(R.id.swipe_refresher)!!

        // launchWhenStarted suspends the block while the view is below STARTED, and the block is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { EmptyPanelCollector(this@LibraryFragment, fragmentNullStatePanel)() }

        // The dispatcher is cast to a plain function type because setActionButtonListener takes a
        // (View) -> Unit.
        fragmentNullStatePanel.setActionButtonListener(CallbackDispatcher(this, 11) as (View) -> Unit)

        // Set up the RecyclerView adapter for displaying work cards
        val workCellNavigator = WorkCellNavigator(
            this, TrackingNavPage.LIBRARY, panelViewModel,
            searchViewModel, popupManager, eventRecorder,
            listViewModel.userLiveData, trackingViewModel, workViewModel, stateViewModel
        )
        val libraryWorklistAdapter = WorkListAdapter(viewLifecycleOwner, workCellNavigator, panelViewModel,
            stateViewModel, catalogViewModel, listViewModel)

        val swipeActionHandler = SwipeDeleteCallback(requireContext(), WorkCellViewHolder::class)

        val layoutAdjuster = ItemTouchHelper(swipeActionHandler)
        fragmentRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        fragmentRecyclerView.adapter = libraryWorklistAdapter
        // The nested scroller gets the RecyclerView as its scrolling child, so scroll gestures
        // reach the list.
        nestedScroller!!.scrollingChildDelegate = fragmentRecyclerView
        // The helper is attached after the layout manager and adapter are set, so swipes act on
        // the populated list.
        layoutAdjuster.attachToRecyclerView(fragmentRecyclerView)

        // The delete callback is set before the view is returned, so it is in place before any
        // swipe can happen.
        swipeActionHandler.deleteItemCallback = ProgressCollectionCallback(libraryWorklistAdapter, 1, this, fragmentContainer) as (RecyclerView.ViewHolder) -> Unit

        swipeRefresher.setOnRefreshListener(RefreshListener(this, 12))

        // This collector and the one below are tied to the view lifecycle, so a recreated view
        // starts fresh collectors bound to its new widgets.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { RefreshStateCollector(this@LibraryFragment, swipeRefresher)() }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            RepeatOnResumedCollector(this@LibraryFragment, fragmentNullStatePanel, fragmentRecyclerView, libraryWorklistAdapter).collect()
        }

        return fragmentContainer
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

}
