package com.selritec.dataSources

import com.selritec.network.dataSources.ReadersCountCall
import kotlinx.coroutines.flow.FlowCollector

class EmitNetworkResult(private val repository: ReaderRepository) {

  suspend fun emitTo(collector: FlowCollector<Int?>) {
    // Emits exactly one value: the count on success, null on any failure.
    when (val result = repository.networkDataSource.executor.call(ReadersCountCall())) {
      is Success -> collector.emit(result.value)
      is Failure -> collector.emit(null)
    }
  }
}
