/*
 * Decides whether background ANR reporting is on by requiring the global feature check, crash
 * reporting, the ANR feature and a stored flag all to be true.
 */
package com.instabug.bganr

import anr.AnrFeatures
import core.isInstabugFeatureEnabled
import app.crashreporting.CrashReportingSettings
import preferences.crashPreference

internal class BgAnrAvailabilityChecker(
    private val crashesConfigurationsProvider: CrashReportingSettings,
    val anrConfigurationsProvider: AnrFeatures
) : AnrConfigurationsProvider {

    /**
     * Delegated to crashPreference under BgAnrPrefs.AVAILABILITY; BgAnrConfigListener writes it
     * from the features response.
     */
    var isAvailable: Boolean by crashPreference(BgAnrPrefs.AVAILABILITY)

    fun isEnabled(): Boolean =
        isInstabugFeatureEnabled() &&
                crashesConfigurationsProvider.isCrashReportingAvailable &&
                anrConfigurationsProvider.isAnrFeatureAvailable &&
                isAvailable
}
