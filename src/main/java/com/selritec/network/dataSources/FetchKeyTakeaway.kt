/*
 * Fetches the key takeaway for workId; because it implements the suspend function type, an
 * instance can itself be passed as an API call.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.KeyTakeawayResponse

class FetchKeyTakeaway(
    private val workId: Long,
) : suspend (AcademiaApi) -> KeyTakeawayResponse {
    override suspend operator fun invoke(api: AcademiaApi): KeyTakeawayResponse = api.keyTakeaway(workId)
}
