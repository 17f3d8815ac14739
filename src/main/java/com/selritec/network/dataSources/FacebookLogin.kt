/*
 * Sends the stored Facebook login request through the data source's no-auth API and returns the
 * raw Retrofit response.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.LoginRequestFacebook
import com.selritec.network.api.LoginResponse
import retrofit2.Response

class FacebookLogin(
    private val dataSource: NoAuthDataSource,
    private val facebook: LoginRequestFacebook
) {
    suspend operator fun invoke(): Response<LoginResponse> =
        dataSource.noAuthApi.login(facebook)
}
