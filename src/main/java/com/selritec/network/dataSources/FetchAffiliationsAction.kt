/*
 * Fetches the university affiliation list through whichever AcademiaApi it is handed, and holds no
 * arguments of its own.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.Affiliation

class FetchAffiliationsAction : suspend (AcademiaApi) -> List<Affiliation> {
    override suspend operator fun invoke(api: AcademiaApi): List<Affiliation> {
        return api.getUniversityAffiliations()
    }
}
