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
    val loadingState = MutableLiveData<LoadingState>()
    val errors = MutableLiveData<DataError>()
}
