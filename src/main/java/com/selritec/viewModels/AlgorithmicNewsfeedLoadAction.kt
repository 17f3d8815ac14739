/*
 * Loads one page of the algorithmic newsfeed into AlgorithmViewModel. run requests items older
 * than earliestCursor and keeps those with downloadable attachments. It appends them to items,
 * sets loadingState and fires callbacks, then advances the cursor. A failure stores the error in
 * dataSource and keeps the cursor.
 */
package com.selritec.viewModels

import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.viewModels.lib.LoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.academia.models.NewsfeedItem

internal class AlgorithmicNewsfeedLoadAction(
    private val workCellStateViewModel: WorkCellStateViewModel,
    private val algorithmViewModel: AlgorithmViewModel,
    private val forceRefresh: Boolean

) {
    /** Runs this load in scope. */
    fun launchIn(scope: CoroutineScope) = scope.launch { run() }

    internal suspend fun run() {
        // A null earliestCursor sends null time and score.
        val dataResult = workCellStateViewModel.networkDataSource.getAlgorithmicNewsfeed(
            algorithmViewModel.earliestCursor?.time,
            algorithmViewModel.earliestCursor?.score,
            forceRefresh
        )

        if (dataResult is Success) {
            // Get News
            val news = dataResult.value.news

            // Map News for UI Model
            val newsFeed: List<NewsfeedItem>?

            newsFeed = news?.filter {
                // An item is kept only if entity, work and attachments are non-null and the list
                // is non-empty, so 5 news with 2 such works add 2 items.
                it.entity?.work?.downloadable_attachments.isNullOrEmpty().not()
            }?.map {
                NewsfeedItem(it)
            }

            // Update data source and loading state
            algorithmViewModel.apply {
                // If filtering leaves nothing, loading finishes even though the server returned
                // news.
                val newState = if (newsFeed.isNullOrEmpty()) {
                    LoadingState.FINISHED
                } else {
                    items.addAll(newsFeed)
                    LoadingState.MORE_AVAILABLE
                }

                loadingState = newState
            }.let { it.callbacks.invoke(it) }
            // This runs after the callbacks, so they still see the cursor this request used.
            algorithmViewModel.apply {
                earliestCursor = dataResult.value.earliest_at
            }
        } else {
            dataResult as Failure
            // On failure keep the error and leave more pages available
            algorithmViewModel.apply {
                dataSource = dataResult.error
                loadingState = LoadingState.MORE_AVAILABLE
            }.let { it.callbacks.invoke(it) }
        }
    }
}
