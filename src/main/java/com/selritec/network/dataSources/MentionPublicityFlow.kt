package com.selritec.network.dataSources

import com.selritec.dataSources.DataResult
import okhttp3.ResponseBody
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one DataResult per invocation; mentionId and isPublic are fixed at construction.
 */
class MentionPublicityFlow(
    private val dataSource: NetworkDataSource,
    private val mentionId: Long,
    private val isPublic: Boolean,
) : suspend (FlowCollector<DataResult<ResponseBody>>) -> Unit {
    // Runs the API call through the data source and emits its wrapped result.
    override suspend operator fun invoke(collector: FlowCollector<DataResult<ResponseBody>>) {
        collector.emit(dataSource.executor.execute { api -> api.setMentionPublicity(mentionId, isPublic) })
    }
}
