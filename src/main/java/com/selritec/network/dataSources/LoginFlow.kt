/*
 * Runs a login request through the unauthenticated data source's executor and returns the
 * executor's wrapped result, not the raw API response.
 */
package com.selritec.network.dataSources

import com.selritec.dataSources.BaseDataSource
import com.selritec.network.api.LoginRequest

class LoginFlow(private val dataSource: NoAuthDataSource, private val request: LoginRequest) {

    suspend operator fun invoke(): BaseDataSource {
        return dataSource.executor.execute { dataSource.noAuthApi.login(request) }
    }
}
