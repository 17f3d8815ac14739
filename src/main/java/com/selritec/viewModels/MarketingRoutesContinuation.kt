package com.selritec.viewModels

import androidx.lifecycle.W_2
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.network.api.MarketingResponse
import com.selritec.network.dataSources.MarketingUrlsRequest
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.CoroutineScope

/** Fetches the marketing routes and applies them to the given data map. */
class MarketingRoutesContinuation(
    private val viewModel: RoutesViewModel,
    private val dataMap: Map<W_2, Function1<*, *>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fetcher = viewModel.marketingUrlsFetcher
        val result = fetcher.requestExecutor.execute(MarketingUrlsRequest())
        // A result that is neither Success nor Failure is ignored. Routes are stored before
        // applyRoutes runs, so viewModel.routes already holds them.
        if (result is Success<*>) {
            // Throws ClassCastException if the success payload is not a MarketingResponse.
            val marketingRoutes = (result.data as MarketingResponse).routes
            viewModel.routes = marketingRoutes
            viewModel.applyRoutes(marketingRoutes, dataMap)
        }
        if (result is Failure) {
            t2_2.o(6, "Failed to fetch marketing urls: $result", null)
        }
    }
}
