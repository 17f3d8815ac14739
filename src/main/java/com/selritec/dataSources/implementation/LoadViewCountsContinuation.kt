/*
 * Fetches view counts for a list of works and merges them into the sync scope's shared results
 * map, which is keyed by work id.
 */
package com.selritec.dataSources.implementation

import com.selritec.dataSources.Success
import com.selritec.dataSources.Failure
import android.util.LongSparseArray
import com.selritec.dataSources.DataResult
import com.selritec.network.dataSources.FetchWorkViewsAction
import com.soldebex.pdf.controls.t2_2

internal suspend fun SyncCoroutineScope.loadViewCounts(workIds: List<Long>) {
  val result = networkDataSource.executor.execute(com.selritec.network.dataSources.FetchWorkViewsAction(workIds)::invoke)
  if (result is Success) {
    // When the response has no views, the results are left unchanged.
    result.value.views?.let { views ->
      val viewCounts = results.value ?: LongSparseArray<Int>()
      views.forEach { (workId, count) ->
        viewCounts.put(workId, count)
      }
      results.value = viewCounts
    }
  } else {
    t2_2.o(android.util.Log.ERROR, "Error loading view counts ${(result as Failure).error}", null)
  }
}
