/*
 * Fetches terms acceptances from the given AcademiaApi. It holds no state, so one instance can
 * serve any number of calls.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.TermsAcceptances

class FetchTermsAcceptancesAction : suspend (AcademiaApi) -> TermsAcceptances {
    override suspend operator fun invoke(api: AcademiaApi): TermsAcceptances {
        return api.getTermsAcceptances()
    }
}
