/*
 * Fetches the users that a given user follows and emits one list of short profiles to a flow
 * collector. The request runs through the executor of NetworkDataSource, and any Failure is
 * emitted as an empty list, which hides the error from the collector.
 */
package com.selritec.network.dataSources

import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.Following
import com.selritec.network.api.ShortProfile
import kotlinx.coroutines.flow.FlowCollector

internal class FollowingFlow(
    private val networkDataSource: NetworkDataSource,
    private val userId: Int
) : suspend (FlowCollector<List<ShortProfile>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<List<ShortProfile>>) {
        when(val res = networkDataSource.executor.execute(FetchFollowing(userId)::invoke)){
            is Failure -> {
                collector.emit(emptyList())
            }
            is Success -> {
                // A successful response whose following field is null also yields an empty list.
                val result = res.value.following ?: emptyList()
                collector.emit(result)
            }
        }
    }

    private class FetchFollowing(
        private val userId: Int,
    ) {
        suspend operator fun invoke(api: AcademiaApi): Following {
            return api.getFollowedUsers(userId)
        }
    }
}
