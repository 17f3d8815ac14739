/*
 * Shows a paged readers list for the nav page given in the fragment arguments. onCreate takes the
 * view-model factory and event recorder from the application component. onViewCreated resolves the
 * page, builds the list adapter with a retry footer, and starts two coroutines in the view
 * lifecycle scope. One collects the adapter's load states, and the other feeds it the paging flow
 * chosen by the page's ordinal. A missing argument or an unsupported page ends in a load-error
 * snackbar instead of a list.
 */
package com.selritec.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.u_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selritec.AcademiaApplication
import com.selritec.R
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingNavPage
import annotation.DeferredValueProvider as RetryCallback
import com.selritec.ui.adapters.RetryLoadStateAdapter as LoadStateFooterAdapter
import com.selritec.viewModels.FollowViewModel as ReadersPageViewModel
import com.selritec.viewModels.ReadersViewModel
import com.soldebex.pdf.controls.u2_2
import navigation.findNavController
import app.di.AppViewModelFactory
import kotlinx.coroutines.launch
import com.google.android.material.snackbar.Snackbar
import ui.PageListAdapter as ReadersAdapter

/**
 * Shows one readers list (all, engaged, in one's network or in one's field), chosen by the nav page
 * passed in the arguments.
 */
class ReadersFragment : Fragment(R.layout.fragment_base_list) {
    /**
     * Both view models are scoped to the activity, so fragments in the same activity share these
     * instances, and the cached paging flows outlive this fragment's view.
     */
    private val readersViewModel: ReadersViewModel by activityViewModels(factoryProducer = ViewModelFactoryProvider(this, 0))
    private val pageViewModel: ReadersPageViewModel by activityViewModels(factoryProducer = ViewModelFactoryProvider(this, 1))
    lateinit var viewModelFactory: AppViewModelFactory
    lateinit var eventRecorder: LoggingCallbacks

    fun showLoadError() {
        // Before onCreateView, or after the view is destroyed, there is no view to anchor the
        // snackbar, so it only logs a warning.
        val baseView = this.view ?: run {
            u_2.w("Showing error before view is initialized", "Showing error before view is initialized")
            return
        }
        // A duration of 0 is Snackbar.LENGTH_LONG.
        Snackbar.make(baseView, baseView.resources.getText(R.string.papers_read_load_failed), 0).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = (context?.applicationContext as? AcademiaApplication)?.appComponent()
        if (component != null) {
            viewModelFactory = component.viewModelFactoryProvider.get()
            eventRecorder = component.eventRecorderProvider.get()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getInt returns 0 when the bundle exists but lacks the key, so this warning fires only
        // when there are no arguments at all.
        val tabId = arguments?.getInt("ReadersNavPage") ?: run {
            u_2.w("Readers tab missing essential arguments", "Readers tab missing essential arguments")
            null
        }
        val navPage = if (tabId == null) null else TrackingNavPage.fromInt(tabId) ?: run {
            u_2.w("Failed to parse tracking nav page", "Failed to parse tracking nav page")
            null
        }
        if (navPage == null) {
            showLoadError()
            return
        }
        val recyclerView: RecyclerView = view.findViewById(R.id.statsRecyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        val statsAdapter = ReadersAdapter(viewLifecycleOwner, findNavController(), pageViewModel, eventRecorder, navPage)
        // PREVENT_WHEN_EMPTY holds back restoring the saved scroll position until the adapter has
        // items.
        statsAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)

        recyclerView.adapter = statsAdapter.withLoadStateFooter(LoadStateFooterAdapter(RetryCallback(statsAdapter, 14)))

        viewLifecycleOwner.lifecycleScope.launch { collectLoadStates(statsAdapter, this@ReadersFragment) }

        val viewModel = readersViewModel
        val dataSource = viewModel.readersRepository
        // Only the four reader-list pages, picked by ordinal, have a paging source
        var stateFlow = when (navPage.ordinal) {
            // cachedIn on the activity-scoped view model keeps loaded pages alive across view
            // recreation, so returning to the page re-collects the cache instead of loading from
            // the start.
            35 -> dataSource.pagedReaders.flow.cachedIn(viewModel.viewModelScope)
            36 -> dataSource.loadingFlow.flow.cachedIn(viewModel.viewModelScope)
            37 -> dataSource.errorFlow.flow.cachedIn(viewModel.viewModelScope)
            38 -> dataSource.userFlow.flow.cachedIn(viewModel.viewModelScope)
            else -> {
                showLoadError()
                u2_2.c("Unsupported nav page",
                    Exception("Unsupported nav page"))
                return
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { collectPagingData(stateFlow, statsAdapter) }
    }
}
