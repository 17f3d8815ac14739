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
