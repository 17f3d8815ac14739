/*
 * Feeds the search view model's people results into a PagedSearchAdapter. collect suspends until
 * the flow ends or the caller is cancelled. Because of collectLatest, an unfinished submitData is
 * cancelled when newer PagingData arrives, so the adapter always moves to the latest result set.
 */
package com.selritec.ui.fragments

import androidx.paging.PagingData
import com.selritec.ui.adapters.PagedSearchAdapter
import kotlinx.coroutines.flow.collectLatest

class ResultsCollector(
    private val fragment: SearchPageFragment,
    private val adapter: PagedSearchAdapter
) {
    private val viewModel
        get() = fragment.searchViewModel

    suspend fun collect() {
        viewModel.peopleResults.collectLatest { pagingData ->
            PagingCollector(adapter).collect(pagingData)
        }
    }

    class PagingCollector(
        private val adapter: PagedSearchAdapter
    ) {
        suspend fun collect(data: PagingData<Any>) {
            adapter.submitData(data)
        }
    }
}
