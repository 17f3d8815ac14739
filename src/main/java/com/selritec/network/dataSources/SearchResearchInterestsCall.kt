/*
 * Looks up research interests matching term, capped by limit, via searchResearchInterests.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.ResearchInterestList

public suspend fun AcademiaApi.searchResearchInterestsCall(term: String, limit: Int): ResearchInterestList =
    searchResearchInterests(term, limit)
