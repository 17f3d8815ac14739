/*
 * Builds a department suggestion request; every invocation also sends the current time in
 * milliseconds.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.SuggestResultsResponse

fun SuggestionsRequest(id: Long, query: String): suspend (AcademiaApi) -> SuggestResultsResponse = { api ->
    api.getDepartmentSuggests(id, query, System.currentTimeMillis())
}
