/*
 * Supplies research interest search, and the featured interests that are missing from the
 * repository's map. searchPager filters the featured list against every map the repository's state
 * flow emits, while researchInterests exposes that state flow directly. searchResearchInterests
 * runs a one-off network query.
 */
package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.ResearchInterestRepository
import com.selritec.dataSources.Success
import com.selritec.network.api.ResearchInterestList
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.network.api.AcademiaApi
import com.selritec.network.dataSources.searchResearchInterestsCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.StateFlow
import app.academia.models.ResearchInterestModel

class ResearchInterestViewModel2(
    val networkDataSource: NetworkDataSource,
    val researchInterestRepository: ResearchInterestRepository
) : ViewModel() {
    val searchPager: Flow<Any?>
    val researchInterests: StateFlow<Map<Int, ResearchInterestModel>>

    init {
        val stateFlow = researchInterestRepository.stateFlow
        // The flow is cold: each collector collects the repository again, and each state update
        // yields a newly filtered list.
        searchPager = flow { stateFlow.collect(UnseenItemsFilterFlow(this, this@ResearchInterestViewModel2)) }
        researchInterests = stateFlow
    }

    suspend fun searchResearchInterests(query: String): List<ResearchInterestModel>? {
        // A blank query, including one of only spaces, returns an empty list without a network
        // call.
        if (query.isBlank()) return emptyList()

        val request: suspend (AcademiaApi) -> ResearchInterestList = { it.searchResearchInterestsCall(query, 8) }
        val response = networkDataSource.executor.execute(request)

        return when (response) {
            is Success -> {
                (response.value as ResearchInterestList).research_interests
                    ?.map { ResearchInterestModel(it) } ?: emptyList()
            }
            is Failure -> {
                NetworkErrorLogger.logError(response.error, "searchResearchInterests")
                // Returning null rather than an empty list lets callers tell a failed request from
                // a search with no matches.
                null
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
