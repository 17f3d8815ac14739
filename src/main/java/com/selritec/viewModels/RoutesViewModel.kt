/*
 * Publishes one web URL per LiveData field from server routes, falling back to a bundled asset
 * page when the routes or a single path are missing. init maps each field to the RoutesResponse
 * property holding its path, fetches routes once in viewModelScope, and re-applies them on every
 * connectivity change; applyRoutes writes the values in each case.
 */
package com.selritec.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selritec.network.api.RoutesResponse
import com.selritec.network.dataSources.DataSourceHub
import com.soldebex.pdf.controls.p2_2
import connectivity.ConnectivityMonitor
import kotlinx.coroutines.launch

class RoutesViewModel(
    val configDataSource: DataSourceHub,
    connectivityMonitor: ConnectivityMonitor
) : ViewModel() {

    var routes: RoutesResponse? = null
    val baseUrl = "${p2_2.config.scheme}://${p2_2.config.apiHost}/v0"

    val homeUrl = MutableLiveData<String>()
    val profileUrl = MutableLiveData<String>()
    val feedUrl = MutableLiveData<String>()
    val groupsUrl = MutableLiveData<String>()
    val searchUrl = MutableLiveData<String>()
    val settingsUrl = MutableLiveData<String>()
    val fallbackUrl = MutableLiveData<String>()

    init {
        // Pairs each LiveData with the RoutesResponse property that supplies its path; the upsell
        // dialog reads each LiveData for one upsell type (homeUrl for SEARCH, profileUrl for
        // MENTIONS, and so on).
        val urls = mapOf(
            homeUrl to RoutesResponse::advanced_search,
            profileUrl to RoutesResponse::mentions,
            feedUrl to RoutesResponse::resize,
            groupsUrl to RoutesResponse::summaries,
            searchUrl to RoutesResponse::pdf_package,
            settingsUrl to RoutesResponse::generic,
            fallbackUrl to RoutesResponse::readers
        )

        if (routes != null) {
            applyRoutes(routes, urls)
        } else {
            // Cancelled if the ViewModel is cleared first; until the fetch ends, only a
            // connectivity callback can fill the fields, and then with the asset page.
            viewModelScope.launch {
                routes = configDataSource.getRoutes()
                applyRoutes(routes, urls)
            }
        }


        // Every connectivity change re-publishes all URLs from the current routes, until the
        // ViewModel is cleared.
        val connectivityObserver = Observer<Boolean> {
            applyRoutes(routes, urls)
        }
        connectivityMonitor.state.observeForever(connectivityObserver)
        // Detaches the observer when the ViewModel is cleared; observeForever alone would keep it
        // registered.
        addCloseable { connectivityMonitor.state.removeObserver(connectivityObserver) }
    }

    /**
     * Assigns value, so it must be called on the main thread, as viewModelScope and observer
     * callbacks both do.
     */
    fun applyRoutes(
        routes: RoutesResponse?,
        urls: Map<MutableLiveData<String>, (RoutesResponse) -> String?>
    ) {
        if (routes != null) {
            urls.forEach { (target, prop) ->
                target.value =
                    prop.invoke(routes)?.let { "$baseUrl/$it" } ?: "file:///android_asset/generic.html"
            }
        } else {
            urls.forEach { (target, _) ->
                target.value = "file:///android_asset/generic.html"
            }
        }
    }
}
