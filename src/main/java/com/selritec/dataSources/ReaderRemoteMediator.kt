/*
 * Decides for each paging load whether to fetch from the network. Refresh and prepend finish
 * without fetching; append fetches the page after the last loaded reader's cursor, or reports the
 * end when there is no item or no cursor.
 */
package com.selritec.dataSources

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import app.academia.models.ReaderModel

class ReaderRemoteMediator(val repository: ReaderRepository) : RemoteMediator<Int, ReaderModel>() {

  override suspend fun load(loadType: LoadType, state: PagingState<Int, ReaderModel>): MediatorResult {
    val cursor =
        when (loadType) {
          LoadType.REFRESH -> return MediatorResult.Success(endOfPaginationReached = false)
          LoadType.PREPEND -> null
          LoadType.APPEND -> state.lastItemOrNull()?.nextCursor
        } ?: return MediatorResult.Success(endOfPaginationReached = true)
    // flowOn moves the fetch and database write to IO; first takes the flow's single emitted
    // result.
    return LoadReadersPage(repository, cursor).asFlow().flowOn(Dispatchers.IO).first()
  }
}
