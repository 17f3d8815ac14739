/*
 * Submits a registration request to the unauthenticated API with the temporary session's
 * authenticity token and cookie string, which are read when invoke runs rather than at
 * construction.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AuthenticationSession
import com.selritec.network.api.RegistrationRequest

/**
 * Registration
 */

class RegistrationCall(
    private val dataSource: NoAuthDataSource,
    private val request: RegistrationRequest,
    private val temporarySession: AuthenticationSession
) {
    suspend operator fun invoke() = dataSource.noAuthApi.register(
        request,
        temporarySession.authenticity_token,
        temporarySession.cookieString
    )
}
