/*
 * Removes the bookmark with the stored id when invoked with an API, returning the raw response
 * body without parsing it.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import okhttp3.ResponseBody

class BookmarkRemoveCall(private val bookmarkId: Long) :
    suspend (AcademiaApi) -> ResponseBody {
    override suspend operator fun invoke(api: AcademiaApi): ResponseBody =
        api.removeBookmark(bookmarkId)
}
