/*
 * Holds a TrackingTokenRequest and passes it to trackingToken when invoked, but, unlike
 * DeleteAccountCall, declares no function type.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.TrackingTokenRequest
import okhttp3.ResponseBody

class TrackingTokenCall(private val request: TrackingTokenRequest) {
    suspend operator fun invoke(api: AcademiaApi): ResponseBody = api.trackingToken(request)
}
