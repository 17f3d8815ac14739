/*
 * Builds one repository over the config API and routes config lookups through it. Each lookup
 * wraps its request in a fetcher object and hands that object to the repository's execute method,
 * which runs the call.
 */
package com.selritec.network.dataSources

import com.selritec.dataSources.Success
import com.selritec.network.NetworkManager2
import com.selritec.network.api.ABTestConfigRequest
import com.selritec.network.api.AcademiaConfigApi
import com.selritec.network.api.AcademiaNoAuthApi
import com.selritec.network.executors.NoAuthRequestRunner
import com.selritec.network.executors.RequestExecutor
import app.deeplink.DebugLogger
import requests.DatabaseHelper

class DataSourceHub(
    configApi: AcademiaConfigApi,
    noAuthApi: AcademiaNoAuthApi,
    sessionController: NetworkManager2,
    debugLogger: DebugLogger,
) {
    /**
     * Combines an executor for the config API, a runner for the no-auth API and the session
     * controller; both public methods go through it.
     */
    val repository = DatabaseHelper<AcademiaConfigApi>(
        RequestExecutor(
            debugLogger,
            sessionController,
            configApi,
        ),
        NoAuthRequestRunner(
            noAuthApi,
        ),
        sessionController,
    )

    suspend fun getABTestConfig(request: ABTestConfigRequest) = repository.execute(ABTestConfigFetcher(request))

    /**
     * Yields null unless execute returns a Success; otherwise yields the routes from the marketing
     * response.
     */
    suspend fun getRoutes() = (repository.execute(MarketingUrlsFetcher()) as? Success)?.value?.routes
}
