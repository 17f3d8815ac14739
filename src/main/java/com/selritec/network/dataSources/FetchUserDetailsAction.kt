/*
 * Fetches details for the user whose id was fixed at construction, through whichever AcademiaApi
 * is passed in.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.UserDetails

class FetchUserDetailsAction(private val userId: Long) : suspend (AcademiaApi) -> UserDetails {
    override suspend operator fun invoke(api: AcademiaApi): UserDetails {
        return api.getUserDetails(userId)
    }
}
