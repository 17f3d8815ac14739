package com.selritec.viewModels

import androidx.lifecycle.ViewModel
import com.selritec.dataSources.AppConfigRepository
import com.selritec.dataSources.AppConfigRepository.Feature

/**
 * A [ViewModel] for retrieving feature flags from the app configuration.
 */
class FeatureFlagViewModel(
    val appConfigRepository: AppConfigRepository
) : ViewModel() {
    /**
     * Returns true if the feature is enabled and false otherwise.
     *
     * @param feature The feature to check
     */
    fun isFeatureEnabled(feature: Feature): Boolean {
        // A features map that is not loaded yet, or a feature missing from it, both count as
        // disabled.
        return appConfigRepository.features.value?.get(feature) ?: false
    }
}
