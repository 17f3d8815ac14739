package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.dataSources.NetworkDataSourceHolder
import com.selritec.dataSources.ResearchInterestRepository

/**
 * Business logic for consuming data the profile feed.
 */
class FeedViewModel(
    private val feedDataRepository: NetworkDataSourceHolder,
    val researchInterestRepository: ResearchInterestRepository
) : ViewModel() {
    /** The network data source holder the feed's paged lists load through. */
    val repository: NetworkDataSourceHolder get() = feedDataRepository
}
