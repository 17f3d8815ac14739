/*
 * Each invocation reads isAnrFeatureAvailable afresh from the ServiceLocator registry, cast to
 * AnrFeatures.
 */
package app.featureflag

import anr.AnrFeatures
import app.services.ServiceLocator

object FeatureFlagSupplier : () -> Boolean {
	override fun invoke() = (ServiceLocator.getRegistry() as AnrFeatures).isAnrFeatureAvailable
}
