/*
 * Fetches a generic feed through the work-cell view model's executor and posts loading state,
 * items or errors to the newsfeed view model. Loading is marked before the call; success marks it
 * finished and posts the filtered items, while failure marks more available and posts the error.
 */
package com.selritec.viewModels

import app.academia.models.NewsfeedItem
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.network.api.Newsfeed
import com.selritec.network.dataSources.FetchGenericFeed
import com.selritec.viewModels.lib.LoadingState

/**
 * Loads the newsfeed page and emits the filtered items.
 */
internal class NewsfeedPageLoader(
    private val viewModel: NewsfeedViewModel,
    private val workCellViewModel: WorkCellStateViewModel,
) {

    suspend fun load() {
        viewModel.loadingState.postValue(LoadingState.LOADING)

        val result = workCellViewModel.networkDataSource.executor.execute(FetchGenericFeed(30))

        if (result is Success) {
            viewModel.loadingState.postValue(LoadingState.FINISHED)
            val newsfeed = result.value as Newsfeed
            // Only items whose work has at least one downloadable attachment are kept, and a null
            // anywhere in that chain drops the item; a null news list posts an empty list.
            val items = newsfeed.news
                ?.filter { feedItem ->
                    feedItem.entity?.work?.downloadable_attachments?.isNotEmpty() == true
                }
                ?.map { feedItem -> NewsfeedItem(feedItem) }
                ?: emptyList()
            viewModel.items.postValue(items)
        }

        if (result is Failure) {
            viewModel.loadingState.postValue(LoadingState.MORE_AVAILABLE)
            viewModel.errors.postValue(result.error)
        }
    }
}
