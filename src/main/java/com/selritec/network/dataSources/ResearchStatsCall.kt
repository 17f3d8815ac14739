/*
 * Binds a research id at construction so the stats request can later run as a plain suspending
 * function of AcademiaApi.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.ResearchStatsResponse

/**
 * Research Stats
 */

class ResearchStatsCall(private val researchId: Int) : suspend (AcademiaApi) -> ResearchStatsResponse {
    override suspend operator fun invoke(api: AcademiaApi): ResearchStatsResponse {
        return api.getResearchStats(researchId)
    }
}
