package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.KeyTakeawayResponse

class FetchKeyTakeaway(
    private val workId: Long,
) {
    /**
     * Binds the work id now; the api is supplied only when invoked.
     */
    suspend operator fun invoke(api: AcademiaApi): KeyTakeawayResponse = api.keyTakeaway(workId)
}
