package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.network.api.SuggestResultsResponse
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.ui.fragments.TypeaheadNavEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Holds the data source for the view model's whole lifetime.
 */
class NetworkDataViewModel(
    val networkDataSource: NetworkDataSource
) : ViewModel() {

    /**
     * University suggestions for the typed text (the university typeahead). A failed request is
     * logged and emits nothing, so the list keeps its last results.
     */
    fun fetchDateSuggestions(query: String): Flow<List<Any>> =
        flow<Any?> { emitUniversitySuggestions(this@NetworkDataViewModel, query) }
            .map { (it as SuggestResultsResponse).results }

    /**
     * Department suggestions for the typed text within the university that the entity's rowId names.
     */
    fun fetchTypeaheadNavEntitySuggestions(entity: TypeaheadNavEntity, query: String): Flow<List<Any>> =
        flow<Any?> { emitDepartmentSuggestions(this@NetworkDataViewModel, query, entity.rowId) }
            .map { (it as SuggestResultsResponse).results }
}
