/*
 * Loads one page of the home feed into a CellStateSource. run fetches items older than
 * earliestCursor and drops those whose work lacks downloadable attachments. It appends the rest to
 * items, sets loadingState, fires callbacks and then moves the cursor to the response's
 * earliest_at. A failure stores the error in dataSource and leaves the cursor unchanged.
 */
package com.selritec.viewModels

import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.viewModels.lib.LoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.academia.models.NewsfeedItem

internal class NewsfeedLoadAction(
    private val workCellStateViewModel: WorkCellStateViewModel,
    private val newsfeedListViewModel: CellStateSource,
    private val forceRefresh: Boolean
) {
    /** Runs this load in scope. */
    fun launchIn(scope: CoroutineScope) = scope.launch { run() }

    internal suspend fun run() {
        val dataResult = workCellStateViewModel.networkDataSource.fetchHomeFeed(
            newsfeedListViewModel.earliestCursor,
            forceRefresh
        )
        if (dataResult is Success) {
            // Get News
            val news = dataResult.value.news

            // Map News for UI Model
            val newsFeed: List<NewsfeedItem>?

            newsFeed = news?.filter {
                // A null entity, work or attachment list counts as empty, so such items are
                // filtered out.
                it.entity?.work?.downloadable_attachments.isNullOrEmpty().not()
            }?.map {
                (NewsfeedItem(it))
            }


            // Update data source and loading state
            newsfeedListViewModel.apply {
                // A page whose news all lack attachments ends loading, as does an empty or null
                // news list.
                val newState = if (newsFeed.isNullOrEmpty()) {
                    LoadingState.FINISHED
                } else {
                    items.addAll(newsFeed)
                    LoadingState.MORE_AVAILABLE
                }

                loadingState = newState
            }.let { it.callbacks.invoke(it) }
            // This is set after the callbacks, which therefore see the old cursor.
            newsfeedListViewModel.apply {
                earliestCursor = dataResult.value.earliest_at
            }


        } else {
            dataResult as Failure
            // On failure keep the error and leave more pages available
            newsfeedListViewModel.apply {
                dataSource = dataResult.error
                loadingState = LoadingState.MORE_AVAILABLE
            }.let { it.callbacks.invoke(it) }
        }
    }
}
