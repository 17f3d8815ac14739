/*
 * Sends the stored password login request through the no-auth API and returns the raw Retrofit
 * response.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.LoginRequest
import com.selritec.network.api.LoginResponse
import retrofit2.Response

class PasswordLogin(
    private val dataSource: NoAuthDataSource,
    private val request: LoginRequest
) {
    suspend operator fun invoke(): Response<LoginResponse> =
        dataSource.noAuthApi.login(request)
}
