/*
 * Sends a Google OAuth registration through the unauthenticated API, along with the authenticity
 * token and cookie string of an earlier temporary session.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AuthenticationSession
import com.selritec.network.api.RegistrationOAuthGoogle

class GoogleRegistrationCall(
    private val dataSource: NoAuthDataSource,
    private val google: RegistrationOAuthGoogle,
    private val temporarySession: AuthenticationSession
) {
    suspend operator fun invoke() = dataSource.noAuthApi.register(
        google,
        temporarySession.authenticity_token,
        temporarySession.cookieString
    )
}
