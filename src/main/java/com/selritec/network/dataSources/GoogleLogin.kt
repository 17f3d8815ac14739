/*
 * Sends the stored Google login request through the no-auth API and returns the raw Retrofit
 * response to the caller.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.LoginRequestGoogle
import com.selritec.network.api.LoginResponse
import retrofit2.Response

class GoogleLogin(
    private val dataSource: NoAuthDataSource,
    private val google: LoginRequestGoogle
) {
    suspend operator fun invoke(): Response<LoginResponse> =
        dataSource.noAuthApi.login(google)
}
