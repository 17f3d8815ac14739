/*
 * Fetches one page of readers after the given cursor and turns it into a single paging
 * MediatorResult. It first waits for any pending cache clear in the repository, so rows are not
 * written before the clear finishes, then stores the mapped readers in a Room transaction.
 */
package com.selritec.dataSources

import androidx.paging.RemoteMediator.MediatorResult
import com.selritec.network.dataSources.FetchReaders
import androidx.room.CoroutinesRoom
import app.config.db.DaoTaskCallable
import java.util.Date
import kotlinx.coroutines.flow.flow
import app.academia.models.ReaderModel

class LoadReadersPage(private val repository: ReaderRepository, private val cursor: Date?) {

  fun asFlow() =
      flow<MediatorResult> {
        // A null initDeferred means no clear has been recorded, so the fetch starts at once.
        repository.initDeferred?.await()
        val response = repository.networkDataSource.executor.execute(FetchReaders(cursor))
        when (response) {
          is Failure -> emit(MediatorResult.Error(response.error.cause))
          is Success -> {
            val (models, nextCursor) = Pair(response.value.getModels(), response.value.getNextCursor())
            if (models != null) {
              val readers =
                  models
                      .asSequence()
                      .map { ReaderModel.readerSerializer(it, nextCursor) as ReaderModel }
                      .toList()
              CoroutinesRoom.execute(
                  repository.database.storage as NonPersistentDB_Impl,
                  true,
                  DaoTaskCallable(4, repository.database, readers))
            }
            // For example, models with a null nextCursor are stored and the end is reported; null
            // models store nothing and also report the end.
            emit(MediatorResult.Success(endOfPaginationReached = models == null || nextCursor == null))
          }
        }
      }
}
