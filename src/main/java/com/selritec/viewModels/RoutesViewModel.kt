package com.selritec.viewModels

import androidx.lifecycle.MutableLiveData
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
    val baseUrl = "${p2_2.config.scheme}://api.${p2_2.config.domain}/v0"

    val homeUrl = MutableLiveData<String>()
    val profileUrl = MutableLiveData<String>()
    val feedUrl = MutableLiveData<String>()
    val groupsUrl = MutableLiveData<String>()
    val searchUrl = MutableLiveData<String>()
    val settingsUrl = MutableLiveData<String>()
    val fallbackUrl = MutableLiveData<String>()

    init {
        // Pairs each LiveData with the RoutesResponse property that supplies its path.
        val urls = mapOf(
            homeUrl to RoutesResponse::home,
            profileUrl to RoutesResponse::profile,
            feedUrl to RoutesResponse::feed,
            groupsUrl to RoutesResponse::groups,
            searchUrl to RoutesResponse::search,
            settingsUrl to RoutesResponse::settings,
            fallbackUrl to RoutesResponse::generalComingSoon
        )

        if (routes != null) {
            applyRoutes(routes, urls)
        } else {
            viewModelScope.launch {
                // Stored so that later connectivity callbacks re-apply the fetched routes instead
                // of the fallback.
                routes = configDataSource.getRoutes()
                applyRoutes(routes, urls)
            }
        }


        // Every connectivity change re-publishes all URLs from the current routes.
        connectivityMonitor.state.observeForever {
            applyRoutes(routes, urls)
        }
    }

    fun applyRoutes(
        routes: RoutesResponse?,
        urls: Map<MutableLiveData<String>, (RoutesResponse) -> String?>
    ) {
        // A present path becomes "$baseUrl/<path>", e.g. "home" gives ".../v0/home". A null
        // property, or null routes, gives the bundled generic.html.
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
