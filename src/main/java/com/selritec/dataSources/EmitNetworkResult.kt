package com.selritec.dataSources

import com.selritec.network.dataSources.ReadersCountCall
import kotlinx.coroutines.flow.FlowCollector

class EmitNetworkResult(private val repository: ReaderRepository) : suspend (FlowCollector<Int?>) -> Unit {

  override suspend fun invoke(collector: FlowCollector<Int?>) = emitTo(collector)

  suspend fun emitTo(collector: FlowCollector<Int?>) {
    // Emits exactly one value: the total count on success, null on any failure.
    when (val result = repository.networkDataSource.executor.execute(ReadersCountCall())) {
      is Success -> collector.emit(result.value.total_count)
      is Failure -> collector.emit(null)
    }
  }
}
