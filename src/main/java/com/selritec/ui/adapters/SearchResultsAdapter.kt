/*
 * Shows paged WorkModel search results as work cells in a RecyclerView. PagingDataAdapter diffs
 * incoming pages with the shared DIFF_CALLBACK. onCreateViewHolder builds each cell with a
 * WorkCellNavigator wired to the search page, and onBindViewHolder fills it with the loaded work,
 * a view state picked from showSearchContext and the current expanded flag. Construction also
 * observes the user live data with the search fragment as lifecycle owner, so that observer is
 * removed when the fragment is destroyed.
 */
package com.selritec.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LiveData
import androidx.paging.PagingDataAdapter
import app.feed.ui.CellConfig
import app.feed.ui.WorkCellViewHolder
import com.selritec.dataSources.CallbackDispatcher
import com.selritec.managers.implementation.PopupRegistry
import com.selritec.managers.logging.LoggingCallbacks
import com.selritec.network.api.TrackingNavPage
import com.selritec.ui.activities.ObserverWrapper
import com.selritec.ui.fragments.SearchPageFragment
import com.selritec.ui.responders.WorkCellNavigator
import com.selritec.ui.responders.WorkCellViewState
import com.selritec.viewModels.FeatureFlagViewModel
import com.selritec.viewModels.LibraryViewModel
import com.selritec.viewModels.PaperMetadataViewModel
import com.selritec.viewModels.UserSessionViewModel
import com.selritec.dataSources.user.UserData
import app.academia.models.WorkModel

public class SearchResultsAdapter(
    val searchFragment: SearchPageFragment?,
    val workStateViewModel: LibraryViewModel,
    val libraryViewModel: LibraryViewModel,
    val paperMetadataViewModel: PaperMetadataViewModel,
    val manager: PopupRegistry?,
    userProfileViewModel: UserSessionViewModel,
    val logger: LoggingCallbacks?,
    val showSearchContext: Boolean,
    val ownProfileLiveData: LiveData<UserData>,
    val featureFlagViewModel: FeatureFlagViewModel
) : PagingDataAdapter<WorkModel, WorkCellViewHolder>(DIFF_CALLBACK as DiffUtil.ItemCallback<WorkModel>) {
    /**
     * Read at every bind, so changing it affects cells only once they are bound again.
     */
    var expanded = false
    /**
     * Handed to each cell only at creation; cells already created keep the value they got.
     */
    public var selectedPosition: Int? = null

    init {
        // searchFragment must be non-null here, or construction throws.
        userProfileViewModel.userLiveData
            .observe(searchFragment!!, ObserverWrapper(1, CallbackDispatcher(this, 8) as (Any?) -> Unit))
    }

    public companion object {
        val DIFF_CALLBACK =
            ItemDiffCallback(2)
    }

    // Binds the work at the given position, if it is already loaded
    public override fun onBindViewHolder(holder: WorkCellViewHolder, position: Int) {
        // When showSearchContext is true the state is SEARCH_CONTEXT, otherwise ABSTRACT; a
        // position whose item is still null is left unbound.
        val state =
            if (this.showSearchContext) WorkCellViewState.SEARCH_CONTEXT else WorkCellViewState.ABSTRACT
        (this.getItem(position) as WorkModel?)?.let { holder.bind(it, state, this.expanded) }
    }

    // Creates a work cell for the search results page
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkCellViewHolder {
        // manager and logger, though nullable parameters, must be non-null by the time a cell is
        // created; CellConfig's second and fourth flags follow showSearchContext, and the rest are
        // false.
        return WorkCellViewHolder(
            parent,
            this.searchFragment!!,
            WorkCellNavigator(
                this.searchFragment,
                TrackingNavPage.SEARCH,
                this.workStateViewModel,
                this.libraryViewModel,
                this.manager!!,
                this.logger!!,
                this.ownProfileLiveData,
                this.featureFlagViewModel
            ),
            this.workStateViewModel,
            this.paperMetadataViewModel,
            null,
            this.selectedPosition,
            CellConfig(
                false,
                this.showSearchContext,
                false,
                this.showSearchContext,
                false
            )
        )
    }
}
