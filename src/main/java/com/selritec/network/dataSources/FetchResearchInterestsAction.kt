/*
 * Fetches the generic research-interest list from the given AcademiaApi. Being a function type, it
 * can be passed wherever a call is expected.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.ResearchInterestList

class FetchResearchInterestsAction : suspend (AcademiaApi) -> ResearchInterestList {
    override suspend operator fun invoke(api: AcademiaApi): ResearchInterestList {
        return api.genericResearchInterests()
    }
}
