package com.selritec.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Remote config endpoints. Each call suspends and returns the parsed body directly, so a non-2xx
 * response throws instead of returning.
 */
interface AcademiaConfigApi {

    /**
     * Gathers a config meant for AB tests
     */
    @POST("mobile_app_ab_test")
    suspend fun abTestConfig(@Body request: ABTestConfigRequest): ABTestConfigResponse

    /**
     * Get config data on mobile app
     */
    @GET("mobile_app_config")
    suspend fun getMobileAppConfig(
        @Query("android_version") version: String,
        @Query("build_number") build: Long
    ): MobileAppConfigResponse

    /**
     * Gets the marketing URLs for the Android platform
     */
    @GET("mobile_marketing/config?platform=android")
    suspend fun getMarketingUrls(): MarketingResponse
}
