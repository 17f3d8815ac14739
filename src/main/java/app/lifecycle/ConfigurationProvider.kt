/*
 * Zero-argument function that supplies the ExperimentsConfig object wherever a
 * ConfigurationManager is asked for; INSTANCE is the shared provider.
 */
package app.lifecycle

import app.providers3.ConfigurationManager
import app.providers3.ExperimentsConfig

class ConfigurationProvider : () -> ConfigurationManager {

    override fun invoke(): ConfigurationManager {
        return ExperimentsConfig
    }

    companion object {
        @JvmField
        val INSTANCE = ConfigurationProvider()
    }
}
