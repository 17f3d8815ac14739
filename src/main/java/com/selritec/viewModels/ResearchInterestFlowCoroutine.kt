package com.selritec.viewModels

import com.selritec.network.api.ResearchStatsResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fetches the research stats for [researchId] and emits them into [collector].
 */
internal
suspend
/**
 * Emits one value per call; the collector's type allows a null result.
 */
fun FeedViewModel.researchInterestFlowCoroutine(researchId: Int, collector: FlowCollector<ResearchStatsResponse?>) {
    collector.emit(researchInterestRepository.fetchResearchStats(researchId))
}
