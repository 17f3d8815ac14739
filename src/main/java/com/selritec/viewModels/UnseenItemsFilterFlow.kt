/*
 * For each map it receives, emits the repository's featured interests whose researchId is not a
 * key of that map; any other value fails the cast.
 */
package com.selritec.viewModels

import kotlinx.coroutines.flow.FlowCollector

class UnseenItemsFilterFlow(
    private val upstream: FlowCollector<Any?>,
    private val owner: ResearchInterestViewModel2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val seenItems = value as Map<*, *>
        val filtered = owner.researchInterestRepository.featuredInterests
            .filter { !seenItems.containsKey(it.researchId) }
        upstream.emit(filtered)
    }
}
