/*
 * Wraps an algorithmic newsfeed request as a suspend function of the API, passing the time and
 * score cursor through unchanged.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.AlgorithmicNewsfeed

internal class GetAlgorithmicNewsfeedCall(
    private val earliestTime: Long?,
    private val earliestScore: Float?,
    private val forceRefresh: Boolean
) : suspend (AcademiaApi) -> AlgorithmicNewsfeed {

    override suspend operator fun invoke(api: AcademiaApi): AlgorithmicNewsfeed {
        return api.algFeed(
            earliestTime = earliestTime,
            earliestScore = earliestScore,
            cacheControl = when (forceRefresh) {
                true -> "no-cache"
                else -> null
            }
        )
    }
}
