package com.instabug.bganr

import configs.FeaturesHandler

/** The background ANR feature's services, each made once on first use. */
internal object ServiceLocator {
    val configurationsProvider: AnrConfigurationsProvider by lazy(AvailabilityFactory)

    val featuresHandler: FeaturesHandler by lazy(FeaturesListenerFactory)
}
