/*
 * Fetches the bookmark list from the server and passes it to syncBookmarks, returning whether the
 * fetch succeeded.
 */
package com.selritec.dataSources.implementation

import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.network.dataSources.BookmarksRequest
import com.soldebex.pdf.controls.t2_2

internal suspend fun LibraryEntryStore.loadBookmarks(): Boolean {
    when (val bookmarksResponse = remoteDataSource.executor.execute(BookmarksRequest)) {
        is Failure -> {
            t2_2.o(6, "Error loading bookmarks ${bookmarksResponse.error}", null)
            // A failed fetch returns before any local row is touched.
            return false
        }
        is Success -> {
            val bookmarks = bookmarksResponse.value.bookmarks
            syncBookmarks(bookmarks)
            return true
        }
    }
    // DataResult has no other kind.
    return false
}
