package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.SearchResponse

/**
 * Arguments go to search unchanged, and a null offset is not replaced here.
 */
public suspend fun AcademiaApi.searchCall(
    offset: Int?,
    max: Int,
    filter: String,
    searchTerm: String,
    fieldFacets: Boolean
): SearchResponse = search(offset, max, filter, searchTerm, fieldFacets)

/**
 * One page of the integrated search as a call on the API: [scope] picks the search mode (e.g.
 * works or people) and [onlyFromFollowed] goes out as the highlight flag, as searchCall sends them.
 */
class SearchCall(
    private val page: Int?,
    private val pageSize: Int,
    private val query: String,
    private val scope: String?,
    private val onlyFromFollowed: Boolean,
) : suspend (AcademiaApi) -> SearchResponse {
    override suspend fun invoke(api: AcademiaApi): SearchResponse =
        api.searchCall(page, pageSize, scope.orEmpty(), query, onlyFromFollowed)
}
