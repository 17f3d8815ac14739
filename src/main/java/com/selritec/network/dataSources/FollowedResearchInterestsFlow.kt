/*
 * Fetches the research interests a user follows and emits them once to a flow collector as a map
 * keyed by interest id. The request runs through the executor of NetworkDataSource, and the
 * forceRefresh flag only chooses the cache-control value sent with it.
 */
package com.selritec.network.dataSources

import app.academia.models.ResearchInterestModel
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.FollowedRIResponse
import com.selritec.network.api.FollowedRITag
import kotlinx.coroutines.flow.FlowCollector

internal class FollowedResearchInterestsFlow(
    private val forceRefresh: Boolean,
    private val networkDataSource: NetworkDataSource,
    private val userId: Int
) : suspend (FlowCollector<Map<Int,ResearchInterestModel>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Map<Int,ResearchInterestModel>>) {
        // "no-cache" makes the request bypass any cached response
        val cacheControl = if (forceRefresh) "no-cache" else null
        when(val res = networkDataSource.executor.execute(FetchFollowedResearchInterests(userId,cacheControl)::invoke)){
            is Failure -> {
                // Any failure emits an empty map, so the collector cannot tell an error apart from
                // a user who follows no interests.
                collector.emit(emptyMap())
            }
            is Success -> {
                // associateBy keeps the last tag for each id: tags with ids 5, 7, 5 give a
                // two-entry map whose id 5 entry comes from the third tag.
                val result = res.value.tags.asSequence().map { it.toResearchInterest() }.associateBy { it.id }
                collector.emit(result)
            }
        }
    }
    private class FetchFollowedResearchInterests(
        private val userId: Int,
        private val cacheControl: String?
    ) {
        suspend operator fun invoke(api: AcademiaApi): FollowedRIResponse {
            return api.getFollowedResearchInterests(userId,cacheControl)
        }
    }

    companion object {
        private fun FollowedRITag.toResearchInterest() = ResearchInterestModel(
            id = research_interest.id,
            name = research_interest.name
        )
    }
}
