/*
 * Runs a visibility change for one mention and emits the executor's result into a flow collector,
 * so it can serve as a flow builder block.
 */
package com.selritec.network.dataSources

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import com.selritec.dataSources.DataResult

internal class SetMentionHiddenness(
    private val networkDataSource: NetworkDataSource,
    private val mentionId: Long,
    private val isPublic: Boolean
) : suspend (FlowCollector<DataResult<ResponseBody>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<DataResult<ResponseBody>>) {
        // One value is emitted, whether it is a Failure or not.
        collector.emit(networkDataSource.executor.execute { api ->
            api.setMentionHiddenness(mentionId, isPublic)
        })
    }
}
