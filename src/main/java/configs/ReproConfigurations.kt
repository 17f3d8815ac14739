/*
 * Supplies repro-step settings at priority 4, with the screenshot flag held through a toPreference
 * delegate built from CrashConfig.rsaAvailability.
 */
package configs

import app.crash3.CrashConfig
import app.crash3.CrashPrefs.toPreference
import app.database.migration.DatabaseMigrator
import core.util.CoreUtils

internal class ReproConfigurations : ConfigurationsProvider {
    @JvmField
    var rensaFen = false
    override var isReproScreenshotsAvailable: Boolean by toPreference(CrashConfig.rsaAvailability)

    @JvmField
    var screenshots = true
    @JvmField
    val available = true

    override fun getPriority(): Int = 4

    override fun getScreenshots() = screenshots

    override fun getRensaFen() = rensaFen

    /**
     * rensaFen starts false, so this stays false until it is set.
     */
    override fun canRunRensaFen(): Boolean {
        // All four checks must pass; the two local flags are tested first, so the feature and
        // migrator checks run only when both are true.
        return rensaFen &&
                isReproScreenshotsAvailable &&
                CoreUtils.isFeatureAvailable("REPRO_STEPS") &&
                DatabaseMigrator.isFeatureEnabled()
    }

    /**
     * Depends on screenshots, not rensaFen.
     */
    override fun isRensaFenSupported(): Boolean {
        // Unlike canRunRensaFen, the screenshot availability flag is not checked here.
        return screenshots && CoreUtils.isFeatureAvailable("REPRO_STEPS") && DatabaseMigrator.isFeatureEnabled()
    }
}
