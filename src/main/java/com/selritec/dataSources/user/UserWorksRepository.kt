package com.selritec.dataSources.user

import com.selritec.dataSources.DataResult
import com.selritec.network.api.WorkJsonResponse
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.network.dataSources.UserWorksFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A user's works as the profile screen loads them: the first page, fetched from the server on each
 * collection. Works are not stored locally, so a forced refresh takes the same path.
 */
class UserWorksRepository(private val networkDataSource: NetworkDataSource) {

    fun getWorks(userId: Int, forceRefresh: Boolean): Flow<DataResult<WorkJsonResponse>> =
        flow(UserWorksFlow(networkDataSource, userId, 0, PAGE_SIZE))

    companion object {
        /** The page size WorkCellListViewModel pages the same works with. */
        const val PAGE_SIZE = 20
    }
}
