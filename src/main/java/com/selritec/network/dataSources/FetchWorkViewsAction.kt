/*
 * Fetches view data for several works in one request. The ids are comma-joined, so [3, 7] is sent
 * as "3,7".
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.WorkViewResponse

class FetchWorkViewsAction(private val workIds: List<Long>) {
    suspend operator fun invoke(api: AcademiaApi): WorkViewResponse {
        return api.workViews(workIds.joinToString(","))
    }
}
