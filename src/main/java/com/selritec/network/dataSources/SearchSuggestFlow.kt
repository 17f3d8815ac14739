package com.selritec.network.dataSources

import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.network.api.SearchSuggest
import com.selritec.network.api.SearchTypeahead
import kotlinx.coroutines.flow.flow

/**
 * Search Suggestion.
 */

class SearchSuggestFlow(private val dataSource: NetworkDataSource, private val query: String) {
    operator fun invoke() = flow {
        // getting typeahead response
        when (
            val response =
                dataSource.executor.execute {
                    it.searchTypeahead(query)
                }
        ) {
            // if response success
            is Success<SearchTypeahead> -> {
                // checking the json if attributes are non null
                // if non null, added in mutable list
                val mutableList = mutableListOf<SearchSuggest>()
                // Results missing id, display_name or type are dropped, so an all-incomplete
                // response emits an empty list.
                response.value.results.forEach {
                    if (it.id != null && it.display_name != null && it.type != null) {
                        mutableList.add(it)
                    }
                }
                emit(mutableList)
            }
            // on failure, emit an empty list
            is Failure -> {
                // An empty list here means collectors cannot tell an error from no matches.
                emit(emptyList<SearchSuggest>())
            }
        }
    }
}
