/*
 * Creates a fresh ReproConfigurations on each call; visible only inside this module.
 */
package app.provider2

import configs.ReproConfigurations

internal object UserStepsFactory : Function0<ReproConfigurations> {
    override fun invoke() = ReproConfigurations()
}
