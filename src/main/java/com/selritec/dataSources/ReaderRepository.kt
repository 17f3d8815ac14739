/*
 * Holds reader data for the UI: a flow of cached readers, paged flows over DAO paging sources
 * sharing one remote mediator, and a loading flag. Its coroutines run in a MainScope; construction
 * starts mirroring network updates into isLoadingFlow and clears the cache on each session
 * emission. initDeferred holds that clear so page loads can wait for it.
 */
package com.selritec.dataSources

import androidx.paging.PagingSource
import com.selritec.dataSources.user.UserProfileRepository
import com.selritec.managers.SessionObserver
import com.selritec.network.dataSources.NetworkDataSource
import app.config.db.DaoTaskCallable
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pagination.PagedFlowHolder
import pagingconfig.PagerConfig

class ReaderRepository(
    val networkDataSource: NetworkDataSource,
    sessionStore: SessionObserver,
    userRepository: UserProfileRepository,
    nonPersistentDB: NonPersistentDB
) : CoroutineScope {
  val scope = MainScope()

  override val coroutineContext: CoroutineContext
    get() = scope.coroutineContext

  /**
   * Stays null until initialize first runs, then holds the latest clear.
   */
  var initDeferred: Deferred<Unit>? = null

  val database = nonPersistentDB.getReaderDao()

  val isLoadingFlow = MutableStateFlow(false)

  /**
   * isLoadingFlow is initialized above, before this collector writes to it.
   */
  val initJob = launch { CollectSessionUpdates(this@ReaderRepository).run() }

  val remoteMediator = ReaderRemoteMediator(this)

  // Observes the first five cached readers
  val cachedReaders =
      CoroutinesRoom.createFlow(
          database.storage as NonPersistentDB_Impl,
          false,
          arrayOf("ReaderModel"),
          DaoTaskCallable(5, database, RoomSQLiteQuery.acquire("SELECT * FROM ReaderModel LIMIT 5", 0)))

  /**
   * Each holder pairs its own PagingSource factory with the one shared remoteMediator.
   */
  fun <T : Any> createFlowHolder(factory: () -> PagingSource<Int, T>) =
      PagedFlowHolder(PagerConfig(), remoteMediator, factory)

  val pagedReaders = createFlowHolder { database.pagedReaders() }
  val loadingFlow = createFlowHolder { database.loadingReaders() }
  val errorFlow = createFlowHolder { database.errorReaders() }
  val userFlow = createFlowHolder { database.userReader() }

  /**
   * Same object as isLoadingFlow, not a copy.
   */
  val hasNewReaders = isLoadingFlow

  suspend fun initialize() {
    // coroutineScope returns only after the async clear completes, so initDeferred receives an
    // already finished Deferred and the await below returns at once.
    initDeferred = coroutineScope { LaunchClearCache(this@ReaderRepository).launch(this) }
    initDeferred?.await()
  }

  init {
    launch {
      // collect handles emissions one at a time, so a new session emission waits until the
      // previous clear finishes.
      userRepository.observeSession(sessionStore, false).collect { initialize() }
    }
  }
}
