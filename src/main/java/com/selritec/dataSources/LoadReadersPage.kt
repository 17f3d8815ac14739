package com.selritec.dataSources

import androidx.paging.RemoteMediator.MediatorResult
import com.selritec.network.dataSources.FetchReaders
import daocalls.ReaderDaoCallable
import java.util.Date
import kotlinx.coroutines.flow.flow
import app.academia.models.ReaderModel
import roomsupport.RoomCoroutines

class LoadReadersPage(private val repository: ReaderRepository, private val cursor: Date?) {

  fun asFlow() =
      flow<MediatorResult> {
        // Waits for any pending cache clear so it cannot wipe the readers inserted below.
        repository.initDeferred?.await()
        val response = repository.networkDataSource.executor.call(FetchReaders(cursor))
        when (response) {
          is Failure -> emit(MediatorResult.Error(response.error.exception))
          is Success -> {
            val (models, nextCursor) = Pair(response.value.models, response.value.nextCursor)
            if (models != null) {
              val readers =
                  models
                      .asSequence()
                      .mapNotNull { ReaderModel.from(it) }
                      .map { it.withCursor(nextCursor) }
                      .toList()
              RoomCoroutines.execute(
                  repository.database.db as NonPersistentDB_Impl,
                  ReaderDaoCallable(4, repository.database, readers))
            }
            // Ends pagination when the response had no models or no next cursor.
            emit(MediatorResult.Success(endOfPaginationReached = models == null || nextCursor == null))
          }
        }
      }
}
