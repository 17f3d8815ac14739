/*
 * Fetches university suggestions for a typed text through the view model's network executor, and
 * emits a successful result into the calling flow.
 */
package com.selritec.viewModels

import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import com.selritec.network.dataSources.FetchUniversitySuggestsAction
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.emitUniversitySuggestions(
    viewModel: NetworkDataViewModel,
    universityText: String
) {
    // On failure nothing is emitted; the log message includes the query and the whole result
    // object.
    when (val items = viewModel.networkDataSource.executor.execute(FetchUniversitySuggestsAction(universityText))) {
        is Success -> emit(items.value)
        is Failure -> NetworkErrorLogger.logError(
            items.error,
            "Failed to fetch university suggestions for query: $universityText. $items"
        )
    }
}
