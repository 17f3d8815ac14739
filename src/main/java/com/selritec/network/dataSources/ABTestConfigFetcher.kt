/*
 * Holds one A/B-test config request and, when invoked with a config API, sends that request and
 * returns the API's response.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.ABTestConfigRequest
import com.selritec.network.api.ABTestConfigResponse
import com.selritec.network.api.AcademiaConfigApi

class ABTestConfigFetcher(
    private val request: ABTestConfigRequest,
) : suspend (AcademiaConfigApi) -> ABTestConfigResponse {
    override suspend operator fun invoke(api: AcademiaConfigApi): ABTestConfigResponse {
        return api.abTestConfig(request)
    }
}
