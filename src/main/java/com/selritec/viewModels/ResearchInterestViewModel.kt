package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.selritec.dataSources.ResearchInterestRepository
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * A [ViewModel] which supports fetching research interests from a
 * [com.selritec.dataSources.ResearchInterestRepository].
 */
class ResearchInterestViewModel(
    val researchInterestRepository: ResearchInterestRepository,
) : ViewModel() {
    /**
     * Maps the repository's followed-interests state flow; each call builds a new LiveData.
     */
    fun getPagedResearchInterests(id: Int) =
        researchInterestRepository
            .stateFlow
            .map { followed -> followed.containsKey(id) }
            .asLiveData()

    /**
     * The stats of research interest [id], fetched from the server once per collection.
     */
    fun researchInterestStats(id: Int) =
        flow { emit(ResearchInterestStats(researchInterestRepository.fetchResearchStats(id))) }
}
