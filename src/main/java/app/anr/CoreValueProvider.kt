/*
 * Supplies ServiceLocator's lazy registry as a ConfigManager, creating it on first call.
 */
package app.anr

import app.services.ServiceLocator
import configs.ConfigManager

object CoreValueProvider : () -> ConfigManager? { 
  override fun invoke(): ConfigManager? { 
    return (ServiceLocator.registryLazy.value as ConfigManager?)
  }
}
