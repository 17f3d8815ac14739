/*
 * Turns stored crash preferences, two in-memory switches and global checks in DatabaseMigrator and
 * CoreUtils into feature gates for ANR and crash reporting. anrEnabled and crashEnabled are public
 * mutable fields that start true. Each derived property is recomputed on every read, so callers
 * see changes at once.
 */
package anr

import com.instabug.crash.a
import app.database.migration.DatabaseMigrator
import app.crash3.CrashPrefs
import core.util.CoreUtils

class AnrFeatures : AnrFeatureFlags {
    private val isAnrAvailable by CrashPrefs.toPreference(a.c)

    private val lastEarlyAnrMigrationMillis by CrashPrefs.toPreference(a.o)

    @JvmField
    var anrEnabled = true

    @JvmField
    var crashEnabled = true

    private val isAnrV2Available by CrashPrefs.toPreference(a.p)

    override val version: Int
        get() = 6

    fun isAnrV2Enabled(): Boolean {
        // V2 needs both its own preference and the general ANR gate, so clearing
        // isAnrFeatureAvailable also turns V2 off.
        return isAnrV2Available && isAnrFeatureAvailable
    }

    override fun getAnrEnabled(): Boolean {
        return anrEnabled
    }

    override fun getCrashEnabled(): Boolean {
        return crashEnabled
    }

    override val anrSupported: Boolean
        get() = DatabaseMigrator.isFeatureAvailable()

    override val rensaFenEnabledForCrash: Boolean
        get() = crashEnabled && DatabaseMigrator.isFeatureAvailable() && CoreUtils.isFeatureSupported(
            "REPRO_STEPS"
        ) && isAnrFeatureAvailable

    override val rensaFenEnabledForAnr: Boolean
        get() = anrEnabled && CoreUtils.isFeatureSupported("REPRO_STEPS") && isAnrFeatureAvailable

    val isAnrFeatureAvailable: Boolean
        get() = DatabaseMigrator.isFeatureEnabled() and isAnrAvailable
}
