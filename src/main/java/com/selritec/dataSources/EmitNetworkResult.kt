/*
 * Runs a readers-count call through the network executor and emits exactly one value to the
 * collector: the count on success, null on failure. As a suspend function over a FlowCollector, it
 * can be used as a flow body.
 */
package com.selritec.dataSources

import com.selritec.network.api.ReadersCount
import com.selritec.network.dataSources.ReadersCountCall
import kotlinx.coroutines.flow.FlowCollector

class EmitNetworkResult(private val repository: ReaderRepository) : suspend (FlowCollector<ReadersCount?>) -> Unit {

  override suspend fun invoke(collector: FlowCollector<ReadersCount?>) = emitTo(collector)

  suspend fun emitTo(collector: FlowCollector<ReadersCount?>) {
    when (val result = repository.networkDataSource.executor.execute(ReadersCountCall())) {
      is Success -> collector.emit(result.value)
      is Failure -> collector.emit(null)
    }
  }
}
