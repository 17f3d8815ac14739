/*
 * Loads one work, caches the result and emits it. A failure is also dropped from inFlight, so the
 * next observeWork for that id builds a new flow.
 */
package com.selritec.dataSources.implementation

import com.selritec.dataSources.Failure
import com.selritec.dataSources.DataResult
import kotlinx.coroutines.flow.FlowCollector
import app.academia.models.WorkModel

internal suspend fun FlowCollector<DataResult<WorkModel>>.emitWork(
    selfWorkRepository: WorkRepository,
    workId: Long,
) {
  val result = selfWorkRepository.loadWork(workId)
  selfWorkRepository.cache.put(workId, result)
  if (result is Failure) {
    selfWorkRepository.inFlight.remove(workId)
  }
  emit(result)
}
