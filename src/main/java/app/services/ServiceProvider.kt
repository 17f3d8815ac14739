package app.services

import anr.AnrFeatures

/** Builds the value behind [ServiceLocator.serviceLazy]: the ANR feature flags the kit reads. */
object ServiceProvider : () -> AnrFeatures {
    override fun invoke(): AnrFeatures = AnrFeatures()
}
