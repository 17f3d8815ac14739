/*
 * Fetches marketing URLs from the config API; it takes no arguments, so every instance makes the
 * same request.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaConfigApi
import com.selritec.network.api.MarketingResponse

class MarketingUrlsFetcher : suspend (AcademiaConfigApi) -> MarketingResponse {
    override suspend operator fun invoke(api: AcademiaConfigApi): MarketingResponse {
        return api.getMarketingUrls()
    }
}
