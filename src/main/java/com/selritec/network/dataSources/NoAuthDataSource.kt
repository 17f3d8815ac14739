package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaNoAuthApi
import com.selritec.network.executors.ApiCallExecutor
import com.selritec.network.executors.NoAuthRequestRunner

class NoAuthDataSource(
    val noAuthApi: AcademiaNoAuthApi
) {

    /**
     * The throttled runner wraps the same unauthenticated API exposed above.
     */
    val throttledExecutor = NoAuthRequestRunner(noAuthApi)
    val executor: ApiCallExecutor = ApiCallExecutor()
}
