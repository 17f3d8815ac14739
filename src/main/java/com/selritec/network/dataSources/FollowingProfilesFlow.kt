/*
 * Fetches one page of profiles of the users a given user follows and emits the executor's
 * DataResult unchanged, exactly once, to a flow collector. Failures therefore reach the collector,
 * unlike FollowingFlow, which turns them into an empty list.
 */
package com.selritec.network.dataSources

import com.selritec.dataSources.DataResult
import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.ShortProfile
import kotlinx.coroutines.flow.FlowCollector

internal class FollowingProfilesFlow(
    private val networkDataSource: NetworkDataSource,
    private val userId: Int,
    private val page: Int
) : suspend (FlowCollector<DataResult<List<ShortProfile>>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<DataResult<List<ShortProfile>>>) {
        val executionResult = networkDataSource.executor.execute(FetchFollowingProfiles(userId,page)::invoke)

        collector.emit(executionResult)
    }
    private class FetchFollowingProfiles(
        private val userId: Int,
        private val page:Int
    ) {
        suspend operator fun invoke(api: AcademiaApi): List<ShortProfile> {
            return api.getFollowingUserProfiles(userId = userId, page = page)
        }
    }
}
