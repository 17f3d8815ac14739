/*
 * Sends a user-details update as a suspend function of the API, returning its GenericResponse.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.GenericResponse
import com.selritec.network.api.UserDetails

internal class UpdateUserDetails(
    private val details: UserDetails
) : suspend (AcademiaApi) -> GenericResponse {
    override suspend operator fun invoke(api: AcademiaApi): GenericResponse {
        // The id and the body both come from the same details object, so they always refer to the
        // same user.
        val userId = details.details.user_id
        return api.setUserDetails(userId, details)
    }
}
