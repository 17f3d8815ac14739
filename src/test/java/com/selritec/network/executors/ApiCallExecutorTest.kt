/*
 * Calls ApiCallExecutor directly with lambdas that build a Retrofit Response or throw, with no
 * server involved, and checks which error each outcome is wrapped in.
 */
package com.selritec.network.executors

import com.selritec.dataSources.Failure2
import com.selritec.dataSources.HttpResponseError
import com.selritec.dataSources.OtherError
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

/** The API calls' failures that are neither an HTTP error status nor a lost connection. */
class ApiCallExecutorTest {
    private val executor = ApiCallExecutor()

    @Test
    fun aReplyWithoutBodyAndAnUnreadableReplyAreFailuresOfTheirOwnKind() = runBlocking {
        // A 204 success with a null body still comes back as a Failure2, and its HttpResponseError
        // keeps the status code.
        val empty = executor.execute { Response.success<String>(204, null) } as Failure2
        assertEquals(204, (empty.error as HttpResponseError).statusCode)

        // executeSafely catches the Moshi parsing exception and returns it as an OtherError whose
        // detail starts with the exception's message.
        val unreadable = executor.executeSafely { throw JsonDataException("Expected BEGIN_OBJECT but was STRING") } as Failure2
        assertTrue((unreadable.error as OtherError).detail.startsWith("Expected BEGIN_OBJECT"))
    }
}
