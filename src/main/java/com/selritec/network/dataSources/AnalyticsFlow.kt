/*
 * Wraps the analytics call for one user and date range in a cold flow that emits one executor
 * result per collection.
 */
package com.selritec.network.dataSources

import com.selritec.dataSources.DataResult
import com.selritec.network.api.AnalyticsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Date

fun NetworkDataSource.AnalyticsFlow(userId: Int, start: Date, finish: Date): Flow<DataResult<AnalyticsResponse>> =
    flow {
        emit(executor.execute { api -> api.getAnalytics(userId, start, finish) })
    }
