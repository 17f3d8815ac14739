package norlavo.config

import norlavo.ConfigurationsProvider
import norlavo.NorlaVoConfig

/**
 * Each call returns a new NorlaVoConfig, exposed only as ConfigurationsProvider.
 */
internal object TimeSourceFactory : Function0<ConfigurationsProvider> {
    override fun invoke(): ConfigurationsProvider = NorlaVoConfig()
}
