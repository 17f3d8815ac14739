/*
 * Logs in with the stored keypass token through the no-auth API and returns the raw Retrofit
 * response.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.LoginResponse
import retrofit2.Response

class KeypassLogin(
    private val dataSource: NoAuthDataSource,
    private val token: String
) {
    suspend operator fun invoke(): Response<LoginResponse> =
        dataSource.noAuthApi.keypassLogin(token)
}
