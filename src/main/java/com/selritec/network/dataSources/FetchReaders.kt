package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.ReadersResponse
import java.util.Date

class FetchReaders(
    private val cursor: Date?
) : suspend (AcademiaApi) -> ReadersResponse {
    /**
     * The cursor is a Date rather than an id, and it is sent unchanged; none (null) asks for the
     * newest page.
     */
    override suspend operator fun invoke(api: AcademiaApi): ReadersResponse = api.getReadersCards(cursor)
}
