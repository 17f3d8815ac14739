/*
 * Registers through a Facebook OAuth request, sending the session's authenticity token and cookie
 * string with it. The caller must hold an AuthenticationSession first, and gets back the raw
 * Retrofit Response.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AuthenticationSession
import com.selritec.network.api.RegistrationOAuthFacebook
import com.selritec.network.api.RegistrationResponse
import retrofit2.Response

class RegisterFacebookAction(private val dataSource: NoAuthDataSource, private val request: RegistrationOAuthFacebook, private val session: AuthenticationSession) {
    suspend operator fun invoke(): Response<RegistrationResponse> {
        return dataSource.noAuthApi.register(request, session.authenticity_token, session.cookieString)
    }
}
