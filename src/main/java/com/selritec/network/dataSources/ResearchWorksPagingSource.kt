/*
 * Pages forward through one research id's works for the Paging library using the server's cursor.
 * Each load runs a ResearchWorksFetcher for the research id and current key through the network
 * data source's executor, maps the returned works to WorkModel and takes the response cursor as
 * the next key. Failures are logged and turned into LoadResult.Error so the pager can report or
 * retry them.
 */
package com.selritec.network.dataSources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import app.academia.models.WorkModel
import com.soldebex.pdf.controls.u2_2

class ResearchWorksPagingSource(private val researchId: Int, private val networkDataSource: NetworkDataSource) :
    PagingSource<Long, WorkModel>() {
    // Falls back to the current time when no page key is available
    override fun getRefreshKey(state: PagingState<Long, WorkModel>): Long? =
        state.anchorPosition?.let { viewPosition ->
            state.closestPageToPosition(viewPosition)?.nextKey
        } ?: System.currentTimeMillis()

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, WorkModel> {
        // On the first load params.key is null and is passed to ResearchWorksFetcher as is.
        return when (val dataResult = networkDataSource.executor.execute(ResearchWorksFetcher(researchId, params.key))) {
            is Success -> {
                val data = dataResult.value
                // Previous key is null, so pages only append; a null cursor stops further loads.
                LoadResult.Page(
                    data.works.map { WorkModel(it) },
                    null,
                    data.cursor
                )
            }
            is Failure -> {
                val error = dataResult.error
                NetworkErrorLogger.logError(error, "Failed to load works for research id $researchId, ${params.key}")
                // Only the cause goes to the pager; the full error and key were logged above.
                LoadResult.Error(error.cause)
            }
            else -> {
                // Reached for any result that is neither Success nor Failure.
                u2_2.c("Failed to handle network response", Exception("Failed to handle network response"))
                LoadResult.Error(RuntimeException())
            }
        }
    }
}
