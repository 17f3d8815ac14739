/*
 * Bundles the work APIs into one DatabaseHelper. Authenticated calls run through a RequestExecutor
 * built from the debug logger, session controller and auth API; unauthenticated calls run through
 * a NoAuthRequestRunner. The same session controller is handed to both the executor and the
 * helper.
 */
package com.selritec.network.dataSources

import app.deeplink.DebugLogger
import com.selritec.network.NetworkManager2
import com.selritec.network.api.AcademiaNoAuthApi
import com.selritec.network.api.AcademiaWorksApi
import com.selritec.network.executors.NoAuthRequestRunner
import com.selritec.network.executors.RequestExecutor
import requests.DatabaseHelper

class WorkNetworkSources(
    authApi: AcademiaWorksApi,
    noAuthApi: AcademiaNoAuthApi,
    sessionController: NetworkManager2,
    debugLogger: DebugLogger
) {
    val repository = DatabaseHelper<AcademiaWorksApi>(
        RequestExecutor(debugLogger, sessionController, authApi),
        NoAuthRequestRunner(noAuthApi),
        sessionController
    )
}
