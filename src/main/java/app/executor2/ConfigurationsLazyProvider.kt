/*
 * Supplies the shared configurations instance each time it is invoked.
 */
package app.executor2

import app.config.Configurations
import app.config.ConfigurationsImpl

object ConfigurationsLazyProvider : () -> Configurations {
    override fun invoke(): Configurations = ConfigurationsImpl.instance
}
