/*
 * Creates a new BgAnrConfigListener bound to the shared configurations provider on each call.
 */
package com.instabug.bganr

internal object FeaturesListenerFactory : () -> BgAnrConfigListener {
    override fun invoke() = BgAnrConfigListener(ServiceLocator.configurationsProvider)
}
