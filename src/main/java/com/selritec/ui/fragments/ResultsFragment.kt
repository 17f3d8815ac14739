/*
 * Lists notification history in a paged RecyclerView and switches to an empty-state group once
 * paging finds nothing. Its enable and disable buttons forward clicks to the activity-scoped
 * NotificationHistoryViewModel. onCreate resolves the logging callbacks and view model factory
 * from the application component; the factory must exist before viewModel is first read in
 * onCreateView. Paging loads and load-state collection run in the view lifecycle scope and stop
 * when the view is destroyed.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.ui.adapters.ActivityFeedAdapter
import com.selritec.ui.adapters.RetryLoadStateAdapter
import com.selritec.ui.controls.IconButton
import com.selritec.viewModels.NotificationHistoryViewModel
import app.di.AppViewModelFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import notifications.NotificationPermissionChecker

class ResultsFragment : Fragment() {

    lateinit var loggingManager: LoggingCallbacks
    lateinit var viewModelFactory: AppViewModelFactory
    lateinit var enableButton: IconButton

    /**
     * The factory lambda is evaluated only on first access, after onCreate has assigned
     * viewModelFactory.
     */
    val viewModel: NotificationHistoryViewModel by activityViewModels { this.viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the context is missing or the application is not an AcademiaApplication, nothing is
        // assigned.
        val application = this.context?.applicationContext as? AcademiaApplication
        val appComponent = application?.appComponent()
        if (appComponent != null) {
            loggingManager = appComponent.loggingCallbacksProvider.get()
            viewModelFactory = appComponent.viewModelFactoryProvider.get()
            appComponent.initialize()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_results, container, false)

        val resultsView = view.findViewById<RecyclerView>(R.id.resultsView)!!
        val disableButton = view.findViewById<IconButton>(R.id.disableButton)!!

        val emptyStateView = view.findViewById<Group>(R.id.emptyStateContainer)!!

        this.enableButton = view.findViewById(R.id.enableButton)!!

        this.enableButton.setOnClickListener {
            viewModel.onEnableNotificationsClicked()
        }

        disableButton.setOnClickListener {
            viewModel.onDisableNotificationsClicked()
        }

        val adapter = ActivityFeedAdapter { item -> viewModel.onNotificationClicked(item) }

        // The RecyclerView receives the concatenated adapter that includes the footer, while load
        // states and itemCount below are read from the feed adapter alone.
        resultsView.adapter = adapter.withLoadStateFooter(RetryLoadStateAdapter(null))

        resultsView.layoutManager = LinearLayoutManager(requireContext())

        viewLifecycleOwner.lifecycleScope.launch {
            // Launched separately so that the suspended load does not block the load-state
            // collector below.
            PagedListLoader(this@ResultsFragment, adapter).load()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.map {
                // Mediator states win when present. The empty state needs the end of the list
                // reached (a finished refresh that found no more marks the append end; paging
                // never marks a mediator's refresh so) and zero items, so a load still in
                // progress never shows it.
                val loadStates = it.mediator ?: it.source
                loadStates.append.endOfPaginationReached && adapter.itemCount == 0
            }.distinctUntilChanged().collectLatest { isEmptyState ->
                emptyStateView.isVisible = isEmptyState
                resultsView.isVisible = !isEmptyState
            }
        }

        viewModel.syncLatestNotificationDate()

        return view
    }

    override fun onResume() {
        super.onResume()

        // Re-checked on every resume rather than once, so a permission change made while the
        // fragment was paused shows on return.
        val enabled = NotificationPermissionChecker(viewModel.appNotificationManager.context).areNotificationsEnabled()
        this.enableButton.visibility = if (enabled) View.GONE else View.VISIBLE
    }
}
