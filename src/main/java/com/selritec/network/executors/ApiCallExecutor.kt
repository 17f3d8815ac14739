package com.selritec.network.executors

import com.selritec.dataSources.BaseDataSource
import com.selritec.dataSources.Failure2
import com.selritec.dataSources.HttpResponseError
import com.selritec.dataSources.NetworkError
import com.selritec.dataSources.OtherError
import kotlinx.coroutines.U_2
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

class ApiCallExecutor {

    /**
     * Never throws an Exception: any failure in block returns Failure2, keeping HTTP errors, I/O
     * errors and all others apart.
     */
    suspend fun executeSafely(
        block: suspend () -> BaseDataSource
    ): BaseDataSource = try {
        withContext(U_2.b) {
            block()
        }
    } catch (throwable: Exception) {
        Failure2(
            when (throwable) {
                is HttpException -> HttpResponseError(throwable)
                is IOException -> NetworkError(throwable)
                else -> OtherError(throwable.message, throwable)
            },
            null
        )
    }
}
