package anrfactory

import anr.AnrFeatures
import app.services.ServiceLocator

/** The ANR feature's settings, as the kit's service locator holds them. */
object AnrRegistry {
    fun anrFeatures(): AnrFeatures = ServiceLocator.getRegistry() as AnrFeatures
}
