/*
 * Asks the view model's network executor for department suggestions matching a search text within
 * one university, and emits a successful result into the calling flow.
 */
package com.selritec.viewModels

import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import com.selritec.network.dataSources.SuggestionsRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.emitDepartmentSuggestions(
    viewModel: NetworkDataViewModel,
    searchText: String,
    selectedUniversityId: Long
) {
    // A failure emits nothing, so the collector gets no value for that query; only the log records
    // it.
    when (
        val items = viewModel.networkDataSource.executor.execute(
            SuggestionsRequest(
                selectedUniversityId,
                searchText
            )
        )
    ) {
        is Success -> emit(items.value)
        is Failure -> NetworkErrorLogger.logError(
            items.error,
            "Failed to fetch department suggestions for uni id: $selectedUniversityId, query: $searchText"
        )
    }
}
