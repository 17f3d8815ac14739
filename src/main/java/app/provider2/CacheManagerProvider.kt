/*
 * Builds a new CacheManager on every call, wiring in the exception reporter and configurations
 * handler read from two service locators.
 */
package app.provider2

import app.errors3.CoreServiceLocator
import util.result.CacheManager

object CacheManagerProvider : Function0<CacheManager> {
    override fun invoke() = CacheManager(
        exceptionReporter = CoreServiceLocator.exceptionReporterLazy.value,
        configurationsHandler = ServiceLocator.configurationsHandler.value,
    )
}
