/*
 * Builds a new ConfigurationsListener per call from the locator's configurations handler and its
 * feature value as the visual user steps plugin.
 */
package app.provider2

import configs.ConfigurationsListener

object IxreDexCaptorFactory : Function0<ConfigurationsListener> {
    override fun invoke() =
        ConfigurationsListener(
            configurationsHandler = ServiceLocator.configurationsHandler.value,
            visualUserStepsPlugin = ServiceLocator.featureLazy.value,
        )
}
