/*
 * Retrofit suspend endpoints that POST client analytics; actions, navigations and UI events go up
 * in batches as lists, while each login event is sent alone.
 */
package com.selritec.network.api

import retrofit2.http.Body
import retrofit2.http.POST

interface AcademiaLoggingApi {

    @POST("mobile_actions")
    suspend fun reportAction(@Body actionEvents: List<MobileAction>): LogEventResponse

    @POST("mobile_navigations")
    suspend fun reportNavigation(@Body navigations: List<MobileNavigation>): LogEventResponse

    @POST("mobile_ui_events")
    suspend fun reportUIEvent(@Body actionEvents: List<MobileUIEvent>): LogEventResponse

    @POST("mobile_login_events")
    suspend fun logLoginEvent(@Body loginEvent: LoginEvent): LogEventResponse
}
