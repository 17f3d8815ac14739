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
) : ViewModel()
