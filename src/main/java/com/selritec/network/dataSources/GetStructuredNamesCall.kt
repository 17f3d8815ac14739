/*
 * Wraps the parameterless structured-names request as a suspend function of the API, ready for a
 * request executor to run.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.AlternativeNames

internal class GetStructuredNamesCall : suspend (AcademiaApi) -> AlternativeNames {

    override suspend operator fun invoke(api: AcademiaApi): AlternativeNames {
        return api.getStructuredNames()
    }
}
