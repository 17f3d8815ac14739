package com.selritec.viewModels

import com.selritec.dataSources.implementation.LibraryEntryStore
import com.selritec.dataSources.implementation.loadBookmarks
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.launch

/**
 * Syncs the local library database, flagging the view model as loading until the sync job completes.
 */
suspend fun LibraryViewModel2.syncLibrary() {
    loadingState.value = true
    // Fails with ClassCastException when the repository is not a LibraryEntryStore.
    val paperRepository_local = libraryRepository as LibraryEntryStore
    t2_2.n("syncLibraryDb", null, 6)
    // join waits for the bookmark job, so loading stays true until the sync finishes. The job runs
    // in the repository's scope, not the caller's.
    paperRepository_local.launch { paperRepository_local.loadBookmarks() }.join()
    loadingState.value = false
}
