/*
 * Calls the block with the runner's api and wraps the value in Success, or maps a thrown exception
 * to Failure: HttpException to HttpResponseError, IOException to NetworkError, anything else to
 * OtherError. Unlike ApiCallExecutor it does not switch dispatcher, so the block runs in the
 * caller's coroutine context.
 */
package com.selritec.network.executors

import com.selritec.dataSources.DataResult
import com.selritec.dataSources.Failure
import com.selritec.dataSources.HttpResponseError
import com.selritec.dataSources.NetworkError
import com.selritec.dataSources.OtherError
import com.selritec.dataSources.Success
import com.selritec.network.api.AcademiaNoAuthApi
import retrofit2.HttpException
import java.io.IOException

class AuthenticatedApiCallLambda<T>(
    private val block: suspend (AcademiaNoAuthApi) -> T,
    private val runner: NoAuthRequestRunner
) {

    suspend fun invoke(): DataResult<T> = try {
        Success(block(runner.api))
    } catch (throwable: Exception) {
        Failure(
            when (throwable) {
                is HttpException -> HttpResponseError(throwable)
                is IOException -> NetworkError(throwable)
                else -> OtherError(throwable.message, throwable)
            }
        )
    }
}
