/*
 * Sends a premium purchase request when invoked and returns the raw response body, leaving any
 * parsing to the caller.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.PurchaseRequest
import okhttp3.ResponseBody

class PremiumPurchaseCall(private val request: PurchaseRequest) :
    suspend (AcademiaApi) -> ResponseBody {
    override suspend operator fun invoke(api: AcademiaApi): ResponseBody =
        api.makePremium(request)
}
