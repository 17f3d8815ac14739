/*
 * Feeds each search paging emission to the adapter, cancelling an unfinished earlier submission
 * when a new one arrives.
 */
package com.selritec.ui.fragments

import com.selritec.ui.adapters.SearchResultsAdapter
import kotlinx.coroutines.flow.collectLatest

suspend fun SearchPageFragment.collectPagingData(
    adapter: SearchResultsAdapter
) = searchViewModel.queryResults.collectLatest {
    adapter.submitData(it)
}
