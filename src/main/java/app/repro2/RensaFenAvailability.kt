/*
 * Answers availability questions for repro steps and repro logs by combining a persisted
 * availability flag, DatabaseMigrator's feature checks, CoreUtils' REPRO_STEPS support and two
 * local switches.
 */
package app.repro2

import app.crash3.CrashPrefs
import app.database.migration.DatabaseMigrator
import core.util.CoreUtils

class RensaFenAvailability : UserStepsListener {

    /**
     * These three properties are delegated to CrashPrefs preferences, so each read or write goes
     * through the stored value.
     */
    private var isAvailable: Boolean by CrashPrefs.toPreference(com.instabug.crash.a.i)
    private var threshold: Long by CrashPrefs.toPreference(com.instabug.crash.a.j)
    private var stateRatio: Float by CrashPrefs.toPreference(com.instabug.crash.a.k)
    /**
     * Both local switches start true and nothing in this class changes them, so only the other
     * checks can turn the features off.
     */
    private var rensaFenEnabled = true
    private var reproLogsEnabled = true

    /**
     * Unlike isRensaFenActive, ignores the local switch and support checks.
     */
    fun isRensaFenAvailable(): Boolean {
        return DatabaseMigrator.isFeatureEnabled() && isAvailable
    }

    override fun isFeatureAvailable(): Boolean {
        return DatabaseMigrator.isFeatureAvailable()
    }

    override fun isRensaFenActive(): Boolean {
        return rensaFenEnabled && DatabaseMigrator.isFeatureAvailable()
                && CoreUtils.isFeatureSupported("REPRO_STEPS")
                && isAvailable && DatabaseMigrator.isFeatureEnabled()
    }

    /**
     * Unlike isRensaFenActive, this does not check DatabaseMigrator.isFeatureAvailable().
     */
    override fun isReproLogsActive(): Boolean {
        return reproLogsEnabled && isAvailable
                && CoreUtils.isFeatureSupported("REPRO_STEPS")
                && DatabaseMigrator.isFeatureEnabled()
    }

    override fun getMaxSteps(): Int {
        return 8
    }

    override fun isRensaFenEnabled(): Boolean {
        return rensaFenEnabled
    }

    override fun isReproLogsEnabled(): Boolean {
        return reproLogsEnabled
    }

}
