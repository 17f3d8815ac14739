/*
 * Packages a token deletion as a suspend function that takes the API; calling it sends the stored
 * token and returns the registration response.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.FirebaseRegistrationResponse

internal class DeleteFirebaseToken(
    private val token: String
) : suspend (AcademiaApi) -> FirebaseRegistrationResponse {
    override suspend operator fun invoke(api: AcademiaApi): FirebaseRegistrationResponse {
        return api.deleteFirebaseToken(token)
    }
}
