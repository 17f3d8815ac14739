/*
 * Produces a flow body that requests one page of a user's works and emits the result the executor
 * returns. The nested fetcher carries the user id, page and page size into the API call.
 */
package com.selritec.network.dataSources

import com.selritec.dataSources.DataResult
import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.WorkJsonResponse
import kotlinx.coroutines.flow.FlowCollector

// Fetches one page of a user's works through the authenticated executor and emits the result.
class UserWorksFlow(private val networkDataSource: NetworkDataSource, private val userId: Int, private val page: Int, private val perPage: Int) :
    suspend (FlowCollector<DataResult<WorkJsonResponse>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<DataResult<WorkJsonResponse>>) {
        // Whatever DataResult the executor returns is emitted unchanged, and one value is emitted
        // per invocation.
        val result = networkDataSource.executor.execute(WorksByUserFetcher(userId, page, perPage))
        collector.emit(result)
    }

    class WorksByUserFetcher(
        private val userId: Int,
        private val page: Int,
        private val perPage: Int,
    ) : suspend (AcademiaApi) -> WorkJsonResponse {
        override suspend operator fun invoke(api: AcademiaApi): WorkJsonResponse {
            return api.worksByUser(userId, page, perPage)
        }
    }
}
