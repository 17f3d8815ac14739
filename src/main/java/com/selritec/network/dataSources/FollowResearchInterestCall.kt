/*
 * Wraps a follow-research-interest request as a suspend function of the API, holding the user id
 * and tagging model for later execution.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.Tagging
import okhttp3.ResponseBody

internal class FollowResearchInterestCall(
    private val userId: Int,
    private val model: Tagging
) : suspend (AcademiaApi) -> ResponseBody {

    override suspend operator fun invoke(api: AcademiaApi): ResponseBody {
        return api.followResearchInterest(userId, model)
    }
}
