/*
 * Sends a sign-in link request. The api parameter gives it the shape that NoAuthRequestRunner
 * calls, while the request itself goes through the data source's noAuthApi.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaNoAuthApi
import com.selritec.network.api.SignInLinkRequest
import com.selritec.network.api.SignInLinkResponse

class SendSignInLinkAction(private val dataSource: NoAuthDataSource, private val request: SignInLinkRequest) {
    suspend operator fun invoke(api: AcademiaNoAuthApi): SignInLinkResponse {
        return dataSource.noAuthApi.sendSignInLink(request)
    }
}
