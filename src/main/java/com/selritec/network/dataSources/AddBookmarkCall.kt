/*
 * Captures a CreateBookmarkBody when built, so a later invoke with any AcademiaApi sends that body
 * through addBookmark.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.CreateBookmarkBody
import com.selritec.network.api.CreateBookmarkResponse

class AddBookmarkCall(private val body: CreateBookmarkBody) {
    suspend operator fun invoke(api: AcademiaApi): CreateBookmarkResponse = api.addBookmark(body)
}
