/*
 * Retrofit endpoint that suspends until a single work, looked up by id, arrives as WorkJson.
 */
package com.selritec.network.api

import retrofit2.http.GET
import retrofit2.http.Path

interface AcademiaWorksApi {

    /**
     * Fetches work by id
     */
    @GET("works/{id}/json")
    suspend fun singleWork(@Path("id") id: Long): WorkJson
}
