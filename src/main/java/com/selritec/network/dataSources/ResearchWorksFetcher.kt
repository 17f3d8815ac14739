/*
 * Fetches works for one research id; the nullable cursor is passed to the API unchanged each time
 * the fetcher is invoked.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.ResearchWorksResponse

class ResearchWorksFetcher(
    private val researchId: Int,
    private val cursor: Long?,
) : suspend (AcademiaApi) -> ResearchWorksResponse {
    override suspend operator fun invoke(api: AcademiaApi): ResearchWorksResponse {
        return api.getWorksByResearchId(researchId, cursor)
    }
}
