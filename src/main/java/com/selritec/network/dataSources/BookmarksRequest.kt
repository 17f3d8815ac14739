/*
 * Holds a reusable request lambda that fetches bookmarks from any given API.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.BookmarkResponse

val BookmarksRequest: suspend (AcademiaApi) -> BookmarkResponse = { api ->
    api.getBookmarks()
}
