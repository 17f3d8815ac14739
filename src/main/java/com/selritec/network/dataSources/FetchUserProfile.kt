/*
 * Fetches userId's profile; forceRefresh passes "no-cache" as the second argument, and otherwise
 * null is sent.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.UserProfile

class FetchUserProfile(
    private val userId: Int,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke(
        api: AcademiaApi
    ): UserProfile = api.getProfile(userId, if (forceRefresh) "no-cache" else null)
}
