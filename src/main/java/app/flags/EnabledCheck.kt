/*
 * Reports whether crash reporting is available, casting the registry instance to
 * CrashReportingSettings, which throws if it is another type.
 */
package app.flags

import app.crashreporting.CrashReportingSettings
import app.factories.FeatureRegistry

object EnabledCheck : () -> Boolean {
    override fun invoke(): Boolean {
        val settings = FeatureRegistry.getInstance3() as CrashReportingSettings
        return settings.isCrashReportingAvailable
    }
}
