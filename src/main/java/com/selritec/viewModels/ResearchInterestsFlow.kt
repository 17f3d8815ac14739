/*
 * Fetches research interests and emits them, mapped to models, into the calling flow.
 */
package com.selritec.viewModels

import com.selritec.network.api.ResearchInterestList
import com.selritec.network.dataSources.FetchResearchInterestsAction
import kotlinx.coroutines.flow.FlowCollector
import app.academia.models.ResearchInterestModel

internal suspend fun FlowCollector<Any?>.emitResearchInterests(viewModel: NetworkDataSourceViewModel) {
        val items = viewModel.networkDataSource.executor.execute(FetchResearchInterestsAction())
        // Emits whatever the fetch result is; a missing research_interests list maps to null
        // rather than an empty list.
        emit(items.map{ productsList: Any? -> (productsList as ResearchInterestList).research_interests?.map { item ->  ResearchInterestModel(item) } })
}
