/*
 * Passes the response of a features-fetched event to the shared features handler, then tells the
 * plugin its feature state may have changed. The handler runs first, so any setting it updates is
 * already in place when the plugin reacts.
 */
package com.instabug.bganr

import features2.FeaturesFetchedEvent
import events.SdkEvent

internal class ConfigurationUpdateAction(
    private val feature: SdkEvent,
    private val manager: BackgroundAnrPlugin
) : () -> Unit {
    override fun invoke() = applyFeatureChange()

    private fun applyFeatureChange() {
        ServiceLocator.featuresHandler.onFeaturesReceived((feature as FeaturesFetchedEvent).response)
        manager.onFeatureStateChange()
    }

}
