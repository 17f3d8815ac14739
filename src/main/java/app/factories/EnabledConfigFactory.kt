/*
 * Returns a new FeatureSettings on each call with enabled and metadataEnabled both switched on.
 */
package app.factories

import app.crashreporting.FeatureSettings

object EnabledConfigFactory : Function0<FeatureSettings> {
    override fun invoke(): FeatureSettings {
        return FeatureSettings().apply {
            enabled = true
            metadataEnabled = true
        }
    }
}
