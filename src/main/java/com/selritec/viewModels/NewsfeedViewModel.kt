package com.selritec.viewModels

import androidx.lifecycle.MutableLiveData
import app.academia.models.NewsfeedItem
import com.selritec.dataSources.DataError
import com.selritec.viewModels.lib.LoadingState

/**
 * The generic newsfeed list of a [WorkCellStateViewModel]: the items, the loading state and the
 * last error that [NewsfeedPageLoader] publishes.
 */
class NewsfeedViewModel(val workCellViewModel: WorkCellStateViewModel) {
    val items = MutableLiveData<List<NewsfeedItem>>()
    /** A feed not loaded yet has its first page available. */
    val loadingState = MutableLiveData(LoadingState.MORE_AVAILABLE)
    val errors = MutableLiveData<DataError>()

    /** Loads the generic feed's page into items, loadingState and errors. */
    suspend fun fetchNextPage(workCellViewModel: WorkCellStateViewModel) = NewsfeedPageLoader(this, workCellViewModel).load()
}
