package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.paging.P0_2
import com.selritec.dataSources.ResearchInterestRepository

/**
 * A [ViewModel] which supports fetching research interests from a
 * [com.selritec.dataSources.ResearchInterestRepository].
 */
class ResearchInterestViewModel(
    private val researchInterestRepository: ResearchInterestRepository,
) : ViewModel() {
    /**
     * Reads the current value of stateFlowLazy once per call, and each call builds a new LiveData.
     */
    fun getPagedResearchInterests(id: Int) =
        P0_2(
            researchInterestRepository
                .stateFlowLazy
                .value,
            id,
            1
        ).asLiveData()
}
