/*
 * Supplies the result of ServiceLocator.getRegistry() as AnrFeatureFlags, possibly null.
 */
package app.anr

import anr.AnrFeatureFlags
import app.services.ServiceLocator

object StorageProvider : () -> AnrFeatureFlags? { 
  override fun invoke(): AnrFeatureFlags? { 
    return (ServiceLocator.getRegistry())
  }
}
