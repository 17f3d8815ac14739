/*
 * Runs a Retrofit call and turns its Response into Success2 when a successful response has a body,
 * or into Failure2 otherwise.
 */
package com.selritec.network.executors

import com.selritec.dataSources.BaseDataSource
import com.selritec.dataSources.Failure2
import com.selritec.dataSources.HttpResponseError
import com.selritec.dataSources.Success2
import retrofit2.HttpException
import retrofit2.Response

/**
 * Helper class for mapping the Retrofit Response<T> to a Success<T> or Failure<T>
 */
internal class ResponseMappingCoroutine<T>(
    private val owner: ApiCallExecutor,
    private val block: suspend () -> Response<T>
) {
    suspend fun execute(): BaseDataSource {
        val response = block.invoke()
        // A 2xx response with a null body also falls through to Failure2.
        val body = if (response.raw().isSuccessful) response.body() else null
        if (body != null) {
            return Success2(body, response.raw())
        }
        var errorBodyMessage: String? = null
        try {
            // Reading the error body can throw; the exception text then becomes the failure
            // message.
            errorBodyMessage = response.errorBody()?.string()
        } catch (e:Exception){
            errorBodyMessage = "Exception reading error "+e
        }

        return Failure2(
            HttpResponseError(HttpException(response)),
            message = errorBodyMessage
        )
    }
}
