/*
 * Shows a paged list of works in plain work cells with no header and every CellConfig flag set to
 * false. PagingDataAdapter compares incoming pages using the shared diffCallback. Each row binds
 * in the ABSTRACT state with the loggedIn flag, which starts from the user's verified status when
 * the adapter is constructed. The init block registers an observer on userLiveData tied to
 * lifecycleOwner.
 */
package app.newsfeed

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selritec.dataSources.CallbackDispatcher
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.ui.adapters.ItemDiffCallback
import com.selritec.ui.responders.WorkCellNavigator
import com.selritec.ui.responders.WorkCellViewState
import com.selritec.viewModels.LibraryViewModel
import com.selritec.viewModels.PaperMetadataViewModel
import com.selritec.viewModels.UserSessionViewModel
import analytics.CallbackObserver
import app.academia.models.WorkModel
import app.feed.ui.CellConfig
import app.feed.ui.WorkCellViewHolder

/**
 * Top-level, so every PagedWorkAdapter shares this one callback instance.
 */
@Suppress("UNCHECKED_CAST")
val diffCallback = ItemDiffCallback(3) as DiffUtil.ItemCallback<WorkModel>

class PagedWorkAdapter(val lifecycleOwner: LifecycleOwner,
                       val workCellClickResponder: WorkCellNavigator,
                       val workStateViewModel: LibraryViewModel,
                       val interactionViewModel: PaperMetadataViewModel,
                       val userProfileViewModel: UserSessionViewModel) :
    PagingDataAdapter<WorkModel, RecyclerView.ViewHolder>(diffCallback) {

    var loggedIn: Boolean = userProfileViewModel.isVerifiedUser()

    init {
        val workCellUserObserver = CallbackDispatcher(this, 22)
        userProfileViewModel.userLiveData.observe(lifecycleOwner, CallbackObserver(16, workCellUserObserver))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cellViewHolder: WorkCellViewHolder = holder as WorkCellViewHolder
        // getItem returns null for placeholders that have not loaded yet, and those rows are left
        // without a new bind.
        val item = getItem(position)
        if (item != null)
            cellViewHolder.bind(item, WorkCellViewState.ABSTRACT, loggedIn)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Uses the same SessionStoreImpl cast as the newsfeed adapter. No research-interest view
        // model is passed, so cells built here have none.
        val userID: Int? = (userProfileViewModel.sessionStore as SessionStoreImpl).getUserId()
        val config = CellConfig(false, false, false, false, false)
        return WorkCellViewHolder(parent, lifecycleOwner, workCellClickResponder, workStateViewModel,
            interactionViewModel, null, userID, config)
    }
}
