/*
 * Unfollows a user through the data source's executor as a flow body, emitting exactly one
 * Boolean.
 */
package com.selritec.network.dataSources

import com.selritec.dataSources.Success
import kotlinx.coroutines.flow.FlowCollector

internal class UnfollowUserFlow(
    private val dataSource: NetworkDataSource,
    private val userId: Int,
) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        val result = dataSource.executor.execute { it.unfollowUser(userId) }
        // Any result that is not a Success, including Failure, emits false.
        collector.emit(result is Success)
    }
}
