package com.selritec.ui.fragments

import androidx.paging.G_2
import androidx.paging.c0_2
import androidx.paging.d0_2
import androidx.paging.p1_2
import com.selritec.viewModels.SearchViewModel

class SearchStateMapper(private val adapter: p1_2<*, *>) :
  suspend (G_2, String) -> Pair<SearchViewModel.State, String> {
  override suspend fun invoke(loadState: G_2, query: String): Pair<SearchViewModel.State, String> {
    // Checked in order: a blank query wins over any load state, and the item count is read only
    // when loadState.a matches neither type.
    return when {
      query.isBlank() -> SearchViewModel.State.EMPTY to query
      loadState.a is d0_2 -> SearchViewModel.State.LOADING to query
      loadState.a is c0_2 -> SearchViewModel.State.ERROR to query
      else -> if (adapter.f() == 0) SearchViewModel.State.NO_RESULTS to query
      else SearchViewModel.State.LOADED to query
    }
  }
}
