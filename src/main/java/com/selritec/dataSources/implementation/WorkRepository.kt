/*
 * Serves WorkModel results by work id, reading the local library database first and the network
 * second. observeWork returns a cached success, or else a per-id flow from inFlight, which
 * emitWork fills through loadWork.
 */
package com.selritec.dataSources.implementation

import com.selritec.dataSources.Success
import com.selritec.dataSources.Failure
import android.util.LruCache
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.network.dataSources.SingleWorkRequest
import com.selritec.network.dataSources.WorkNetworkSources
import com.soldebex.pdf.controls.t2_2
import app.debug.Assertions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import app.academia.models.WorkModel
import java.util.HashMap

class WorkRepository(
    libraryDatabase: LibraryDatabase,
    private val workDataSource: WorkNetworkSources
) : CoroutineScope {
  private val scope = MainScope()
  private val entryDao = libraryDatabase.libraryEntryWorkDao()

  /**
   * Failures are stored too, but observeWork only returns cached Success values.
   */
  val cache = LruCache<Long, DataResult<WorkModel>>(250)
  val inFlight = HashMap<Long, Flow<DataResult<WorkModel>>>()

  override val coroutineContext get() = scope.coroutineContext

  suspend fun loadWork(workId: Long): DataResult<WorkModel> {
    // A local hit becomes a Success without any network call; only a null local read leads to
    // fetchRemoteWork.
    return readLocalWork(workId)?.let { Success(it) } ?: fetchRemoteWork(workId)
  }

  suspend fun readLocalWork(workId: Long): WorkModel? {
    return entryDao.getLibraryEntryWorkById(workId)?.work?.let { WorkModel(it) }
  }

  suspend fun observeWork(workId: Long): DataResult<WorkModel> {
    Assertions.checkMainThread()
    (cache.get(workId) as? Success<WorkModel>)?.let { return it }
    // The lock makes the lookup and insert atomic; first() collects outside it. Because flow is
    // cold, each collection runs emitWork again.
    return synchronized(inFlight) {
      inFlight.getOrPut(workId, {
        flow { emitWork(this@WorkRepository, workId) }
      })
    }.first()
  }

  suspend fun fetchRemoteWork(workId: Long): DataResult<WorkModel> {
    val result = workDataSource.repository
         .request(SingleWorkRequest(workId))
    // Wraps the network payload as a WorkModel; a failure is logged and returned as a new Failure
    // with the same error.
    return if (result is Success) Success(WorkModel(result.value))
         else (result as Failure).let {
           t2_2.o(android.util.Log.ERROR, "Error getting workModel $result", null)
           Failure(it.error)
         }
  }
}
