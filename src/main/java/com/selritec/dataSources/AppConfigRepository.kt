/*
 * Keeps the app's feature switches and upgrade prompt in two preference stores: one filled from
 * the server's mobile config, and one of local values that take precedence over it. Construction
 * resets the local store if its schema version is old, publishes the current switch map, and then
 * starts a config fetch on the main scope. A successful fetch replaces the server store with one
 * true entry per enabled feature name, may post the upgrade flag, and republishes the map. A
 * failed fetch only logs, so the last stored server values stay in force.
 */
package com.selritec.dataSources

import android.util.Log
import androidx.fragment.app.u_2
import androidx.lifecycle.MutableLiveData
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.network.dataSources.DataSourceHub
import com.selritec.network.dataSources.MobileAppConfigFetcher
import com.soldebex.pdf.controls.p2_2
import com.soldebex.pdf.controls.t2_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AppConfigRepository(
    appPrefs: AppContext,
    private val configSource: DataSourceHub,
): CoroutineScope {
    companion object {
        private const val storeVersionKey = "StorageVersion"
        /**
         * Stores with a version below this are wiped on construction, so raising it clears every
         * local override once.
         */
        private const val currentVersion = 2
    }

    /** The switches of the server's mobile config; key is the name it uses in enabled_features. */
    enum class Feature(val key: String) {
        GARRALIN_TEST_SURVEY("garralin_test_survey"),
        EXPLORE_TOPICS("explore_topics"),
        CLIENT_ONLY_TEST_PURCHASE("client_only_test_purchase"),
        CLIENT_SIDE_NOTIFICATIONS("client_side_notifications"),
        FORCE_EMPTY_NEWSFEED("force_empty_newsfeed"),
        SWP_2("swp_2"),
    }

    override val coroutineContext: CoroutineContext = MainScope().coroutineContext

    private val defaultPrefs = (appPrefs as SharedPrefsStore).getPrefs(RemoteConfigPrefs)
    internal val configPrefs = (appPrefs as SharedPrefsStore).getPrefs(LocalConfigPrefs)
    private val mutableFeatures = MutableLiveData<Map<Feature, Boolean>>()
    /**
     * This is posted only when the server asks for an upgrade: true when the upgrade is forced,
     * false when it is only encouraged. Otherwise it keeps its earlier value or stays unset.
     */
    private val mutableUpgrade = MutableLiveData<Boolean>()
    val features: MutableLiveData<Map<Feature, Boolean>> = mutableFeatures
    val upgrade: MutableLiveData<Boolean> = mutableUpgrade

    init {
        // start with known values, then refresh
        val version = configPrefs.getInt(storeVersionKey, 0)
        if (version < currentVersion) {
            // Clearing drops every local override. The new version is written in the same edit, so
            // the reset runs only once.
            configPrefs.edit().clear().putInt(storeVersionKey, currentVersion).apply()
            publishFeatures()
        }

        publishFeatures()
        launch {
            refreshConfig()
        }
    }

    private suspend fun refreshConfig() {
        p2_2.a.run {
            val fetcher = MobileAppConfigFetcher(versionName, versionNumber)
            when (val res = configSource.repository.fetchConfig(fetcher)) {
                is Success -> {
                    val config = res.value
                    if (config.encourage_upgrade == true || config.force_upgrade == true) {
                        mutableUpgrade.postValue(config.force_upgrade == true)
                    }
                    defaultPrefs.edit().run {
                        // Clearing first makes a feature that was dropped from the server list, or
                        // every feature when the list is null, read as unset and therefore false,
                        // rather than keeping its old value.
                        clear()
                        config.enabled_features?.forEach {
                            putBoolean(it, true)
                        }
                        apply()
                    }
                    publishFeatures()
                }
                is Failure -> {
                    val error = res.error
                    when (error) {
                        is NetworkError -> t2_2.o(Log.ERROR, "Error getting MobileAppConfig $error", null)
                        is HttpResponseError -> {
                            val message = "Unexpected response getting MobileAppConfig $error"
                            u_2.w(message, message)
                        }
                        is OtherError -> t2_2.f(
                            "Unexpected error getting MobileAppConfig $error",
                            error.cause,
                        )
                    }
                }
            }
        }
    }


    fun isFeatureEnabled(feature: Feature): Boolean {
        val key = feature.key
        // The local value wins even when it is false. With explore_topics false locally and true
        // from the server, the result is false. A key found in neither store is false.
        return when  {
            configPrefs.contains(key) -> configPrefs.getBoolean(key, false)
            defaultPrefs.contains(key) -> defaultPrefs.getBoolean(key, false)
            else -> false
        }
    }

    internal fun publishFeatures() {
        val map = mutableMapOf<Feature, Boolean>()
        for (feature in Feature.values()) {
            map[feature] = isFeatureEnabled(feature)
        }
        // postValue can be called from any thread. If several posts happen before the main thread
        // runs, observers receive only the last map.
        mutableFeatures.postValue(map)
    }
}
