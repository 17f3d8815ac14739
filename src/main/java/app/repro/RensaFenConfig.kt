/*
 * Supplies repro-step settings through e, mixing flags held in memory with values read through
 * preference delegates and a cached usage-exceeded flag. loadUsageExceeded reads that flag from
 * SharedPreferences under the object's lock and marks it as checked. isUsageExceeded loads it on
 * first use and afterwards returns the cached value. Whether steps may be recorded or may carry
 * screenshots depends on local flags plus the REPRO_STEPS feature check and the global enabled
 * state.
 */
package app.repro

import android.content.SharedPreferences
import app.data.AppEventsHelper
import app.instabug.InstabugPrefs
import app.settings2.SettingPropertyFactory
import app.settings2.SettingsKeys
import com.instabug.library.visualusersteps.e
import core.util.CoreUtils

internal object RensaFenConfig : e {
    private val consentsLimitPref = InstabugPrefs.createPreference(6, "user_consent_limit")
    val consentsLimit: Int by consentsLimitPref
    private val stepsVersion: Int = 1
    val lastFetchedLocalePref = SettingPropertyFactory.create(SettingsKeys.BUGS_LAST_FETCHED_LOCALE)
    internal val lastFetchedLocale: String? by lastFetchedLocalePref
    private const val maxReproTitleLength = 125
    private const val consentsLimitFallback: Int = 24
    /**
     * Volatile, so a thread calling isUsageExceeded sees a value written by loadUsageExceeded on
     * another thread.
     */
    @Volatile
    private var usageExceeded: Boolean = false
    @Volatile
    private var usageChecked = false
    @get:JvmName("rensaFenEnabled")
    var isRensaFenEnabled: Boolean = true
    private val reproScreenshotsPref = SettingPropertyFactory.create(SettingsKeys.BUGS_RSA_AVAILABILITY)
    override val isReproScreenshotsAvailable: Boolean by reproScreenshotsPref
    var isScreenshotsEnabled: Boolean = true

    override fun e(): Int = stepsVersion

    override fun g(): Boolean = isScreenshotsEnabled

    override fun h(): Boolean = isRensaFenEnabled

    override fun isRensaFenEnabled(): Boolean = isRensaFenEnabled

    fun loadUsageExceeded() {
        synchronized(this) {
            val preferences: SharedPreferences? = SettingPropertyFactory.getPrefs()
            // A null preferences object and a missing key both give false.
            val exceeded = preferences?.getBoolean(
                "bug_reporting_usage_exceeded",
                false
            ) ?: false
            usageExceeded = exceeded
            // Written after usageExceeded, so a reader that sees usageChecked as true also sees
            // the loaded value.
            usageChecked = true
        }
    }

    fun isUsageExceeded(): Boolean {
        // This check is not locked, so two threads may both load the flag; each load only repeats
        // the same read.
        if (!usageChecked) loadUsageExceeded()
        return usageExceeded
    }

    // whether repro steps may be recorded
    override fun d(): Boolean =
        isRensaFenEnabled &&
        CoreUtils.isFeatureSupported("REPRO_STEPS") &&
        AppEventsHelper.isInstabugEnabled

    // whether repro steps may carry screenshots
    override fun c(): Boolean =
        isScreenshotsEnabled &&
                isReproScreenshotsAvailable &&
                CoreUtils.isFeatureSupported("REPRO_STEPS") &&
                AppEventsHelper.isInstabugEnabled
}
