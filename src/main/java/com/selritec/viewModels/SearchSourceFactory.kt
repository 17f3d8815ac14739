/*
 * Builds the search source for a query string, chosen by kind. Kinds 0 and 1 create a
 * WorkSearchDataSource, and kind 1 also passes the SearchHighlightAbTest taken from the A/B test
 * repository. Kind 2 creates a SearchProfilesMapper for "people", and any other kind returns
 * LiveData of suggestions.
 */
package com.selritec.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.selritec.dataSources.SearchProfilesMapper
import com.selritec.dataSources.WorkSearchDataSource
import com.selritec.lib.abtest.SearchHighlightAbTest
import com.selritec.network.dataSources.SearchSuggestFlow
import kotlinx.coroutines.flow.flow

class SearchSourceFactory(
    private val owner: SearchViewModel,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any {
        // Input that is not a String throws a ClassCastException for every kind.
        val query = input as String
        return when (kind) {
            0 -> {
                val viewModel = owner
                WorkSearchDataSource(
                    viewModel.networkDataSource,
                    query,
                    viewModel.paperMetadataSource
                )
            }
            1 -> {
                val viewModel = owner
                // The search highlight test is one of the repository's active tests.
                val abTest = viewModel.abTestRepository.getTest(
                    SearchHighlightAbTest::class
                )
                WorkSearchDataSource(
                    viewModel.networkDataSource,
                    query,
                    abTest,
                    viewModel.paperMetadataSource
                )
            }
            2 -> {
                val viewModel = owner
                SearchProfilesMapper(
                    viewModel.networkDataSource,
                    "people",
                    query,
                    false
                )
            }
            else -> {
                val viewModel = owner
                // Suggestions are only requested from three characters on
                if (query.length < 3) {
                    MutableLiveData<Any?>()
                } else {
                    SearchSuggestFlow(
                        viewModel.networkDataSource,
                        query
                    )().asLiveData()
                }
            }
        }
    }
}
