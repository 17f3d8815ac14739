package com.selritec.ui.fragments

import com.selritec.ui.adapters.SearchResultsAdapter
import kotlinx.coroutines.flow.collectLatest

/**
 * Hands every paging snapshot emitted by the search view model to the results adapter.
 */
class SearchResultsCollector(
    private val fragment: SearchPageFragment,
    private val adapter: SearchResultsAdapter
) {
  suspend fun collect() {
    // collectLatest drops work on an older snapshot as soon as a newer one arrives.
    fragment.searchViewModel.queryResults.collectLatest { loadState ->
      adapter.submitData(loadState)
    }
  }
}
