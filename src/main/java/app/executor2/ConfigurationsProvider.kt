/*
 * Returns the shared configurations instance on every call, with no caching.
 */
package app.executor2

import app.config.Configurations
import app.config.ConfigurationsImpl

object ConfigurationsProvider : () -> Configurations {
    override fun invoke(): Configurations = ConfigurationsImpl.instance
}
