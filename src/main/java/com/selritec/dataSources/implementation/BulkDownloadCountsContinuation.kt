/*
 * Sends one bulk download counts request for the source work, with null as its second argument,
 * through the collection repository's network executor, maps the result with wrapCounts into a
 * BulkDownloadCountsModel and emits it once.
 */
package com.selritec.dataSources.implementation

import com.selritec.dataSources.DataResult
import com.selritec.network.api.BulkDownloadCountsResponse
import com.selritec.network.dataSources.BulkDownloadCountsRequest
import kotlinx.coroutines.flow.FlowCollector
import app.academia.models.BulkDownloadCountsModel

private fun wrapCounts(response: BulkDownloadCountsResponse) = BulkDownloadCountsModel(response)

internal suspend fun FlowCollector<DataResult<BulkDownloadCountsModel>>.emitBulkDownloadCounts(
      collectionWorkDataSource: CollectionRepository,
      sourceWorkId: Long,
) {
  val result = collectionWorkDataSource.networkWorkDataSource.executor.execute(
      BulkDownloadCountsRequest(sourceWorkId, null)).map(::wrapCounts)
  emit(result)
}
