package com.selritec.ui.adapters

import com.selritec.AcademiaApplication
import com.selritec.dataSources.AppConfigRepository.Feature
import com.selritec.dataSources.LocalConfigPrefs
import com.selritec.ui.fragments.FeedFragment

/**
 * A feature flag switched on the developer screen's list (kind 1, the only one): the choice is
 * stored as the local config value, which wins over the server's, and published to the features
 * that the app reads.
 */
class FeatureToggleListener(private val fragment: FeedFragment, private val kind: Int) : (Feature, Boolean) -> Unit {
    override fun invoke(feature: Feature, enabled: Boolean) {
        val store = (fragment.requireContext().applicationContext as AcademiaApplication).appComponent().newDataStore()
        store.getPrefs(LocalConfigPrefs).edit().putBoolean(feature.key, enabled).apply()
        val features = fragment.dataSource.features
        features.value = (features.value ?: emptyMap()) + (feature to enabled)
    }
}
