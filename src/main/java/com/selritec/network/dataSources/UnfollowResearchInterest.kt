/*
 * Wraps an unfollow request for a user and a tagging as a suspend function of the API, returning
 * the raw response body.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.Tagging
import okhttp3.ResponseBody

internal class UnfollowResearchInterest(
    private val userId: Int,
    private val model: Tagging
) : suspend (AcademiaApi) -> ResponseBody {
    override suspend operator fun invoke(api: AcademiaApi): ResponseBody {
        return api.unfollowResearchInterest(userId, model)
    }
}
