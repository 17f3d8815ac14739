/*
 * Runs a suspending network call on the IO dispatcher and turns any Exception it throws into a
 * Failure2 that carries a typed error. An HttpException from Retrofit becomes HttpResponseError,
 * an IOException becomes NetworkError, and anything else becomes OtherError with its message.
 * execute wraps a Response-returning call in ResponseMappingCoroutine and runs it through the same
 * guard.
 */
package com.selritec.network.executors

import com.selritec.dataSources.BaseDataSource
import com.selritec.dataSources.Failure2
import com.selritec.dataSources.HttpResponseError
import com.selritec.dataSources.NetworkError
import com.selritec.dataSources.OtherError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

class ApiCallExecutor {

    suspend fun executeSafely(
        block: suspend () -> BaseDataSource
    ): BaseDataSource = try {
        // The block runs on Dispatchers.IO, and its BaseDataSource result is returned as-is when
        // nothing is thrown.
        withContext(Dispatchers.IO) {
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

    /**
     * Runs the call safely and maps its Response to Success2 or Failure2.
     */
    suspend fun <T> execute(block: suspend () -> Response<T>): BaseDataSource =
        executeSafely { ResponseMappingCoroutine(this, block).execute() }
}
