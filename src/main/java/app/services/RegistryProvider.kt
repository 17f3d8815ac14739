package app.services

import configs.ConfigManager

/**
 * Builds the value behind [ServiceLocator.registryLazy]. No class in the program implements
 * [ConfigManager], so there is no core configuration to hand on and the value is null.
 */
object RegistryProvider : () -> ConfigManager? {
    override fun invoke(): ConfigManager? = null
}
