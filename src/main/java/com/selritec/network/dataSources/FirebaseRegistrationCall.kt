/*
 * Sends a Firebase token registration request to the API when invoked; the request is fixed at
 * construction, so every invocation sends the same payload.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.FirebaseRegistrationRequest
import com.selritec.network.api.FirebaseRegistrationResponse

class FirebaseRegistrationCall(private val request: FirebaseRegistrationRequest) :
    suspend (AcademiaApi) -> FirebaseRegistrationResponse {
    override suspend operator fun invoke(api: AcademiaApi): FirebaseRegistrationResponse =
        api.registerFirebaseToken(request)
}
