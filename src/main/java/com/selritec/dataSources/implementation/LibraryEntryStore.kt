/*
 * Keeps a local database of library entries in step with the remote bookmark list. A sync compares
 * the fetched bookmarks with the local rows by work id and by each row's sync state. It then
 * deletes, marks or inserts rows and queues remote create and delete calls. Those calls, and some
 * deletes, run in coroutines on the class's main scope, so they finish after the sync method
 * returns and update the rows when their result arrives. Observers read the stored work ids
 * through a flow or LiveData backed by the DAO.
 */
package com.selritec.dataSources.implementation

import android.content.Context
import android.util.LongSparseArray

import androidx.lifecycle.asLiveData

import com.selritec.dataSources.DataSourceMarker
import com.selritec.dataSources.DocumentStore
import com.selritec.dataSources.Failure
import com.selritec.dataSources.HttpResponseError
import com.selritec.dataSources.Success
import com.selritec.dataSources.localStore.DBWork
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.dataSources.localStore.LibraryEntry
import com.selritec.dataSources.localStore.LibraryEntryWork
import com.selritec.dataSources.localStore.LibraryEntryWorkDao
import com.selritec.lib.DebugLogger.LogTag.LIBRARY_STORE
import com.selritec.managers.logging.EventLogger
import com.selritec.network.api.BookmarkWork
import com.selritec.network.api.CreateBookmark
import com.selritec.network.api.CreateBookmarkBody
import com.selritec.network.api.TrackingActionTargetType.APP_EVENT
import com.selritec.network.api.TrackingActionType.WORK_REMOVED_FROM_DISK
import com.selritec.network.api.TrackingNavPage.OTHER
import com.selritec.network.api.WorkSaveInfo
import com.selritec.network.dataSources.AddBookmarkCall
import com.selritec.network.dataSources.BookmarkRemoveCall
import com.selritec.network.dataSources.NetworkDataSource
import com.soldebex.pdf.controls.q2_2
import com.soldebex.pdf.controls.t2_2

import app.deeplink.DebugLogger

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Acts as its own coroutine scope, so every launch below runs on the MainScope and outlives the
 * call that started it.
 */
class LibraryEntryStore(
    context: Context,
    private val listener: DocumentStore,
    internal val remoteDataSource: NetworkDataSource,
    internal val analyticsLogger: EventLogger,
    internal val debugLogger: DebugLogger,
) : DataSourceMarker, CoroutineScope {
    private val coroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    internal val libraryEntryWorkDao: LibraryEntryWorkDao = LibraryDatabase.getDatabase(context).libraryEntryWorkDao()
    /**
     * Wraps the DAO flow in a cold flow of the library's work ids, so each collector collects the
     * DAO flow again.
     */
    val libraryEntriesFlow = libraryEntryWorkDao.getAllLibraryEntryWorksFlow().let { allLibraryEntryWorksFlow ->
        flow { emitAll(allLibraryEntryWorksFlow.map { entries -> entries.mapTo(HashSet()) { it.workId } }) }
    }
    /**
     * The LiveData collects the flow only while it has active observers, so the DAO is queried on
     * demand.
     */
    val libraryEntriesLiveData = libraryEntriesFlow.asLiveData()

    /** Fetches the bookmarks and syncs them; a failed fetch leaves the local entries as they are. */
    suspend fun sync() {
        // The Boolean from loadBookmarks is dropped, so callers cannot tell a failed fetch from a
        // successful one.
        loadBookmarks()
    }

    suspend fun syncBookmarks(bookmarks: List<BookmarkWork>) {
        syncBookmarksInternal(bookmarks)
        // Prune is requested once the local pass returns, which can be before the create and
        // delete calls it launched have finished.
        listener.requestPrune()
    }

    fun deleteWorkFromDisk(workId: Long) {
        try{
            // The delete runs in its own coroutine, so this method returns and records the event
            // before the row is gone. The catch sees only exceptions thrown while starting the
            // coroutine or recording the event, not ones from the delete itself.
            launch {
                libraryEntryWorkDao.deleteLibraryEntry(workId)
            }
            analyticsLogger.recordActionEvent(
                WORK_REMOVED_FROM_DISK,
                APP_EVENT,
                OTHER,
                WorkSaveInfo(workId).toJsonObject(),
            )
        }catch (e: Exception) {
            t2_2.f("Error deleting LibraryEntry", e)
        }
    }

    fun syncBookmarkCreate(work: LibraryEntryWork) {
        q2_2.g(debugLogger, LIBRARY_STORE, "syncBookmarkCreate ${work.workId}")
        val bookmarkBody = CreateBookmarkBody(bookmark = CreateBookmark(content_id = work.workId, message = work.message))
        launch {
            val result = remoteDataSource.executor.execute(AddBookmarkCall(bookmarkBody)::invoke)
            if (result is Success) {
                q2_2.g(debugLogger, LIBRARY_STORE, "add bookmark success")
                // Stores the server's bookmark id and creation time and moves the row from CREATED
                // to SYNCED.
                libraryEntryWorkDao.update(
                    work.workId,
                    result.value.bookmark.id,
                    result.value.bookmark.created_at,
                    LibraryEntry.SyncState.SYNCED
                )
            } else {
                // The cast assumes every non-Success result is a Failure.
                val error = (result as Failure).error
                t2_2.o(6, "Error adding bookmark $error", null)
                // An HTTP error response drops the local row; any other failure leaves it CREATED,
                // so the next sync queues it for creation again.
                if (error is HttpResponseError) {
                    q2_2.g(debugLogger, LIBRARY_STORE, "no bookmark returned, undoing create")
                    libraryEntryWorkDao.deleteLibraryEntry(work.workId)
                }
            }
        }
    }

    fun syncBookmarkDelete(workId: Long, bookmarkId: Long) {
        q2_2.g(debugLogger, LIBRARY_STORE, "syncBookmarkDelete $workId, $bookmarkId")
        launch {
            val result = remoteDataSource.executor.execute(BookmarkRemoveCall(bookmarkId)::invoke)
            if (result is Success) {
                q2_2.g(debugLogger, LIBRARY_STORE, "remove bookmark success")
                // Removing the row and requesting a prune happen only after the server confirms
                // the delete.
                deleteWorkFromDisk(workId)
                listener.requestPrune()
            } else {
                val error = (result as Failure).error
                t2_2.o(6, "Error removing bookmark $error", null)
                // An HTTP error response restores the row to SYNCED; other failures leave it
                // DELETED, and the next sync retries the remote delete if the server still lists
                // it.
                if (error is HttpResponseError) {
                    libraryEntryWorkDao.updateSyncState(workId, LibraryEntry.SyncState.SYNCED)
                }
            }
        }
    }

    /**
     * Reconciles local rows with the fetched list in three steps: a pass over local rows by sync
     * state, insertion of remote-only bookmarks, then the queued network calls. Example: local {1
     * CREATED, 2 SYNCED, 3 DELETED with bookmark 9} and remote {1, 3, 4} give 1 marked SYNCED, 2
     * deleted, 4 inserted as SYNCED, and a remove call for bookmark 9.
     */
    suspend fun syncBookmarksInternal(bookmarks: List<BookmarkWork>) {
        t2_2.n("syncBookmarksInternal", null, 6)

        val creationQueue = ArrayList<LibraryEntryWork>()
        val deletionQueue = ArrayList<LibraryEntryWork>()

        val bookmarksForLocal = libraryEntryWorkDao.getAllLibraryEntryWorks()
        // Both lists are keyed by work id; a duplicate work id keeps only the last item put for
        // it.
        val localBookmarks = LongSparseArray<LibraryEntryWork>()
        for (localBookmark in bookmarksForLocal) {
            localBookmarks.put(localBookmark.workId, localBookmark)
        }
        val remoteBookmarks = LongSparseArray<BookmarkWork>()
        for (remoteBookmark in bookmarks) {
            remoteBookmarks.put(remoteBookmark.work.id, remoteBookmark)
        }

        // Deletion pass
        for (i in 0 until localBookmarks.size()) {
            // If it [!isRemote] && [localSyncState == created] it's new so queue it for creation
            // If isRemote && [localSyncState == syncedToRemote] we're in a synced state
            // If it [!isRemote] && [localSyncState == syncedToRemote] we need to delete it
            // If isRemote && [localSyncState == deleteRequested] we need to delete it on remote
            // If it [!isRemote] && [localSyncState == deleteRequested] we need to delete it

            val key = localBookmarks.keyAt(i)
            val localBookmark = localBookmarks.valueAt(i)
            val remoteContains = remoteBookmarks.indexOfKey(key) >= 0
            when (localBookmark.syncState) {
                LibraryEntry.SyncState.CREATED -> {
                    if (remoteContains) {
                        q2_2.g(
                            debugLogger,
                            LIBRARY_STORE,
                            "marking synced $localBookmark"
                        )
                        // Already on remote, so it only needs to be marked as synced
                        libraryEntryWorkDao.updateSyncState(localBookmark.workId, LibraryEntry.SyncState.SYNCED)
                    } else {
                        // Creation calls start only after both passes, from the queue below.
                        creationQueue.add(localBookmark)
                    }
                }
                LibraryEntry.SyncState.SYNCED -> {
                    if (!remoteContains) {
                        q2_2.g(
                            debugLogger,
                            LIBRARY_STORE,
                            "deleting local entry $localBookmark"
                        )
                        // A SYNCED row is dropped locally once the server no longer lists it.
                        deleteWorkFromDisk(localBookmark.workId)
                    }
                }
                LibraryEntry.SyncState.DELETED -> {
                    if (remoteContains) {
                        q2_2.g(
                            debugLogger,
                            LIBRARY_STORE,
                            "queuing remote delete $localBookmark"
                        )
                        // The row is still on the server, so the remote delete runs first; the row
                        // stays until that call succeeds.
                        deletionQueue.add(localBookmark)
                    } else {
                        q2_2.g(
                            debugLogger,
                            LIBRARY_STORE,
                            "deleting local entry $localBookmark"
                        )
                        deleteWorkFromDisk(localBookmark.workId)
                    }
                }
            }
        }

        // Add new ones
        for (i in 0 until remoteBookmarks.size()) {
            // Anything on remote that isn't stored locally needs to be added
            val key = remoteBookmarks.keyAt(i)
            val remoteBookmark = remoteBookmarks.valueAt(i)
            val localContains = (localBookmarks.indexOfKey(key) >= 0)
            // Remote-only bookmarks arrive as SYNCED rows that carry the bookmark id, message and
            // creation time from the server.
            if (!localContains) {
                q2_2.g(
                    debugLogger,
                    LIBRARY_STORE,
                    "adding remote entry workId:${remoteBookmark.work.id}"
                )
                // A failure to build or insert one entry skips only that entry, and the loop goes
                // on with the rest.
                try{
                    val libraryEntryWork = LibraryEntryWork(
                        remoteBookmark.work.id,
                        DBWork(remoteBookmark.work),
                        remoteBookmark.bookmark.id,
                        LibraryEntry.SyncState.SYNCED,
                        remoteBookmark.bookmark.message,
                        remoteBookmark.bookmark.created_at
                    )
                    libraryEntryWorkDao.insert(libraryEntryWork)
                }catch (e: Exception) {
                    t2_2.f("Error adding LibraryEntry", e)
                }
            }
        }

        // Each call launches its own coroutine, so this method returns without waiting for any
        // network result.
        for (libraryEntryWork in creationQueue) {
            syncBookmarkCreate(libraryEntryWork)
        }
        for (libraryEntryWork in deletionQueue) {
            val bookmarkId = libraryEntryWork.bookmarkId
            if (bookmarkId != null) {
                syncBookmarkDelete(libraryEntryWork.workId, bookmarkId)
            } else {
                t2_2.o(6, "Entry without a bookmarkId should not be here", null)
                // A DELETED row without a bookmark id cannot be removed remotely, so only the
                // local row is deleted.
                libraryEntryWorkDao.deleteLibraryEntry(libraryEntryWork.workId)
            }
        }
    }
}
