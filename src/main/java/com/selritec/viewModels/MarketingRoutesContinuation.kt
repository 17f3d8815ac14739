/*
 * Runs a MarketingUrlsFetcher through the config repository. On success it stores the returned
 * routes on the view model and passes them with the data map to applyRoutes; on failure it only
 * logs the result.
 */
package com.selritec.viewModels

import androidx.lifecycle.MutableLiveData
import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.network.api.MarketingResponse
import com.selritec.network.api.RoutesResponse
import com.selritec.network.dataSources.MarketingUrlsFetcher
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.CoroutineScope

/** Fetches the marketing routes and applies them to the given data map. */
class MarketingRoutesContinuation(
    private val viewModel: RoutesViewModel,
    private val dataMap: Map<MutableLiveData<String>, (RoutesResponse) -> String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.configDataSource.repository.execute(MarketingUrlsFetcher())
        if (result is Success<*>) {
            // The cast assumes a Success from this fetcher holds a MarketingResponse; any other
            // value throws ClassCastException.
            val marketingRoutes = (result.value as MarketingResponse).routes
            viewModel.routes = marketingRoutes
            viewModel.applyRoutes(marketingRoutes, dataMap)
        }
        // A result that is neither Success nor Failure leaves everything unchanged.
        if (result is Failure) {
            t2_2.o(6, "Failed to fetch marketing urls: $result", null)
        }
    }
}
