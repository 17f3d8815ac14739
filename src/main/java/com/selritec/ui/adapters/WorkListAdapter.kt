/*
 * Binds a library list of works to WorkCellViewHolder cells, one cell per LibraryEntryModel in
 * works. Each bind combines an entry's work with its view state from LibraryViewModel2 and a flag
 * from UserSessionViewModel. The whole list rebinds whenever the user LiveData emits.
 */
package com.selritec.ui.adapters

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.ui.responders.WorkCellNavigator
import com.selritec.ui.responders.WorkCellViewState
import com.selritec.viewModels.LibraryViewModel2
import com.selritec.viewModels.PaperMetadataViewModel
import com.selritec.viewModels.UserSessionViewModel
import com.selritec.viewModels.LibraryViewModel
import app.academia.models.LibraryEntryModel
import app.feed.ui.CellConfig
import app.feed.ui.WorkCellViewHolder

// Adapter for library page cell list, which takes in a list of works
class WorkListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val cellResponder: WorkCellNavigator,
    private val workStateViewModel: LibraryViewModel,
    private val libraryFragmentViewModel: LibraryViewModel2,
    private val paperMetadataViewModel: PaperMetadataViewModel,
    private val userProfileViewModel: UserSessionViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // List of works
    var works: List<LibraryEntryModel> = listOf()

    var pendingScrollPosition: Int? = null

    init {
        // Re-bind the list when the user profile updates
        val refreshUsername: (Any?) -> Unit = { notifyDataSetChanged() }
        // The observer is tied to lifecycleOwner, so LiveData stops calling it once that owner is
        // destroyed. Every emission rebinds all rows, whatever its value.
        userProfileViewModel.userLiveData.observe(lifecycleOwner, refreshUsername)
    }

    override fun getItemCount(): Int = works.size

    /**
     * The cast holds because onCreateViewHolder builds only WorkCellViewHolder. The lookup passes
     * the work id and WorkCellViewState.ABSTRACT as its two index arguments.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as WorkCellViewHolder).bind(
            data = works[position].work,
            viewState = libraryFragmentViewModel.worksById[
                works[position].work.workId,
                WorkCellViewState.ABSTRACT,
            ],
            cardMaxWidth = userProfileViewModel.isVerifiedUser()
        )
    }

    /**
     * viewType is ignored, since there is only one kind of cell. The sessionStore cast throws
     * ClassCastException for any other implementation, and the user id is passed as limit.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cellConfig = CellConfig(true, false, false, false, true)
        return WorkCellViewHolder(
            parent = parent,
            lifecycleOwner = lifecycleOwner,
            clickResponder = cellResponder,
            workStateViewModel = workStateViewModel,
            paperMetadataViewModel = paperMetadataViewModel,
            null,
            limit = (userProfileViewModel.sessionStore as SessionStoreImpl).getUserId(),
            config = cellConfig
        )
    }

}
