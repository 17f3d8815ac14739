/*
 * Turns a mentions fetch into a flow body: each call runs a new FetchMentions through the data
 * source's executor and emits exactly one DataResult.
 */
package com.selritec.network.dataSources

import com.selritec.dataSources.DataResult
import com.selritec.network.api.MentionsResponse
import kotlinx.coroutines.flow.FlowCollector

class MentionsFlowCollector(
    private val dataSource: NetworkDataSource,
    private val visibility: String,
    private val userId: Int,
    private val cursorId: Long?
) : suspend (FlowCollector<DataResult<MentionsResponse>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<DataResult<MentionsResponse>>) {
        // The bound ::invoke reference gives the executor a suspend (AcademiaApi) ->
        // MentionsResponse call.
        collector.emit(
            dataSource.executor.execute(
                FetchMentions(visibility, userId, cursorId)::invoke
            )
        )
    }
}
