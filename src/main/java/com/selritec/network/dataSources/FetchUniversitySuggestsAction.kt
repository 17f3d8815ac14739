/*
 * Asks the given AcademiaApi for university suggestions matching the stored query, adding the
 * current epoch milliseconds so that repeated identical queries still differ.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.SuggestResultsResponse

class FetchUniversitySuggestsAction(private val query: String) : suspend (AcademiaApi) -> SuggestResultsResponse {
    override suspend operator fun invoke(api: AcademiaApi): SuggestResultsResponse {
        return api.getUniversitySuggests(query, System.currentTimeMillis())
    }
}
