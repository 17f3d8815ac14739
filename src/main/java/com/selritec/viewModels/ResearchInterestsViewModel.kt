/*
 * Exposes the repository's shuffled research interests; the reference is read once, when the view
 * model is built.
 */
package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.dataSources.ResearchInterestRepository

class ResearchInterestsViewModel(
    researchInterestRepository: ResearchInterestRepository
) : ViewModel() {

    val researchInterests = researchInterestRepository.shuffledInterests
}
