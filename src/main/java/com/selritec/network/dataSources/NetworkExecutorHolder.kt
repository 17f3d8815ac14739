/*
 * Builds one DatabaseHelper typed on AcademiaLoggingApi from a RequestExecutor over the logging
 * API and a NoAuthRequestRunner over the no-auth API, and exposes it as executor.
 */
package com.selritec.network.dataSources

import com.selritec.network.NetworkManager2
import com.selritec.network.api.AcademiaLoggingApi
import com.selritec.network.api.AcademiaNoAuthApi
import com.selritec.network.executors.NoAuthRequestRunner
import com.selritec.network.executors.RequestExecutor
import app.deeplink.DebugLogger
import requests.DatabaseHelper

public class NetworkExecutorHolder(
    loggingApi: AcademiaLoggingApi,
    noAuthApi: AcademiaNoAuthApi,
    sessionController: NetworkManager2,
    debugLogger: DebugLogger
) {
    /**
     * Created once per holder; the same sessionController goes both into the RequestExecutor and
     * into the helper itself.
     */
    public val executor = DatabaseHelper<AcademiaLoggingApi>(
        RequestExecutor(debugLogger, sessionController, loggingApi),
        NoAuthRequestRunner(noAuthApi),
        sessionController
    )
}
