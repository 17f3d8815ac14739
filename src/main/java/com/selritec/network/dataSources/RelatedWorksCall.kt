/*
 * Holds a work id and, when applied to an AcademiaApi, fetches the works related to that id,
 * passing it through unchanged.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.RelatedWorksResponse

/**
 * Related Works
 */

class RelatedWorksCall(private val id: Long) : suspend (AcademiaApi) -> RelatedWorksResponse {
    override suspend operator fun invoke(api: AcademiaApi): RelatedWorksResponse {
        return api.relatedWorks(id)
    }
}
