/*
 * Creates a new BgAnrAvailabilityChecker on each call, using the crash-reporting settings from
 * FeatureRegistry and the ANR features from AnrRegistry.
 */
package com.instabug.bganr

import anrfactory.AnrRegistry
import app.factories.FeatureRegistry

internal object AvailabilityFactory : () -> BgAnrAvailabilityChecker {
    override fun invoke() =
        BgAnrAvailabilityChecker(
            crashesConfigurationsProvider = FeatureRegistry.crashes(),
            anrConfigurationsProvider = AnrRegistry.anrFeatures()
        )
}
