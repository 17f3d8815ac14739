package com.selritec.dataSources.implementation

import com.selritec.dataSources.localStore.LibraryEntry
import com.soldebex.pdf.controls.t2_2

/**
 * Marks the given work as deleted and passes its bookmark on to [syncBookmarkDelete].
 * Logs an error when the work has no bookmark.
 */
suspend fun LibraryEntryStore.markWorkDeleted(workId: Long) {
    val libraryEntryWork = libraryEntryWorkDao.getLibraryEntryWorkById(workId)
    val bookmarkId = libraryEntryWork?.bookmarkId
    // Needs both the entry and its bookmark id; otherwise nothing is changed and the work id is
    // only logged.
    if (libraryEntryWork != null && bookmarkId != null) {
        // The state is set before syncing so the entry is already filtered out as deleted.
        libraryEntryWorkDao.updateSyncState(workId, LibraryEntry.SyncState.DELETED)
        syncBookmarkDelete(workId, bookmarkId)
    } else {
        // 6 is the error priority
        t2_2.o(6, "No bookmark found for work $workId", null)
    }
}
