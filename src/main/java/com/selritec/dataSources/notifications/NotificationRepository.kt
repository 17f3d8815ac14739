/*
 * Owns the notification data path: a Pager that shows the local notification table and fills it
 * from the server through NotificationRemoteMediator. It also offers helpers to mark one item
 * read, clear the table, and fetch the first page on demand. The repository is itself a MainScope
 * coroutine scope, which the mediator uses to run its fetch.
 */
package com.selritec.dataSources.notifications

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.network.dataSources.NetworkDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** Notifications per page, and the most the pager keeps loaded. */
private const val PAGE_SIZE = 20
private const val MAX_SIZE = 200

@Suppress("OPT_IN_USAGE")
class NotificationRepository(
    internal val networkDataSource: NetworkDataSource,
    libraryDatabase: LibraryDatabase,
) : CoroutineScope by MainScope(){

    /**
     * The mediator and the helper classes share this DAO and reach it through this repository.
     */
    internal val notificationHistoryDao = libraryDatabase.notificationHistoryDao()

    @OptIn(ExperimentalPagingApi::class)
    val pager = Pager(
        config = PagingConfig(
            pageSize = PAGE_SIZE,
            maxSize = MAX_SIZE
        ),
        remoteMediator = NotificationRemoteMediator(this),
        pagingSourceFactory = {notificationHistoryDao.getAll()}
    )

    suspend fun markNotificationRead(id: Long) = MarkNotificationRead(id, this).markRead()

    suspend fun clearNotificationFlow() = ClearNotificationHistory(this).clearHistory()

    /** Fetches the newest page into the local cache, as a refresh of the pager does. */
    @OptIn(ExperimentalPagingApi::class)
    suspend fun getNotificationFeedForSync() {
        // The empty PagingState gives no anchor or loaded items, which a REFRESH does not need,
        // since it always fetches with a null cursor.
        NotificationRemoteMediator(this).load(LoadType.REFRESH, PagingState(emptyList(), null, PagingConfig(PAGE_SIZE), 0))
    }
}
