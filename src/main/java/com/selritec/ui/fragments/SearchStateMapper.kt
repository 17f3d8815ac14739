/*
 * Maps the paging load state and the query to a search screen state, returned paired with that
 * query.
 */
package com.selritec.ui.fragments

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import com.selritec.viewModels.SearchViewModel

class SearchStateMapper(private val adapter: PagingDataAdapter<*, *>) :
  suspend (CombinedLoadStates, String) -> Pair<SearchViewModel.State, String> {
  override suspend fun invoke(loadState: CombinedLoadStates, query: String): Pair<SearchViewModel.State, String> {
    // Checked in order: a blank query wins over any load state, and the item count decides
    // NO_RESULTS or LOADED only once refresh is neither loading nor failed.
    return when {
      query.isBlank() -> SearchViewModel.State.EMPTY to query
      loadState.refresh is LoadState.Loading -> SearchViewModel.State.LOADING to query
      loadState.refresh is LoadState.Error -> SearchViewModel.State.ERROR to query
      else -> if (adapter.itemCount == 0) SearchViewModel.State.NO_RESULTS to query
      else SearchViewModel.State.LOADED to query
    }
  }
}
