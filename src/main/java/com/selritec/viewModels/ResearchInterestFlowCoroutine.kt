package com.selritec.viewModels

import kotlinx.coroutines.flow.FlowCollector

/**
 * Fetches the research stats for [researchId] and emits them into [collector].
 */
internal
suspend
/**
 * Emits one value per call; the collector's type allows a null result.
 */
fun FeedViewModel.researchInterestFlowCoroutine(researchId: Int, collector: FlowCollector<SynchronousDataResult<List<Int>>?>) {
    collector.emit(researchInterestRepository.fetchResearchStats(researchId))
}
