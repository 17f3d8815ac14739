/*
 * Requests an authenticity token through the no-auth API and returns the raw Retrofit response
 * unchanged.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AuthenticityTokenResponse
import retrofit2.Response

class GetAuthenticityToken(private val dataSource: NoAuthDataSource) {
    suspend operator fun invoke(): Response<AuthenticityTokenResponse> =
        dataSource.noAuthApi.getAuthenticityToken()
}
