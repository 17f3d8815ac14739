/*
 * Reads the version string recorded at first launch from the launch-info preferences, and
 * shouldShowMoreTools uses the parsed result to decide whether the more-tools prompt applies.
 */
package com.selritec.dataSources

import com.selritec.dataSources.implementation.SharedPrefsStore
import app.debug.Assertions.assertCondition
import app.deeplink.Version

class AppVersionTracker(
    appPrefs: AppContext,
) {
    val prefs = (appPrefs as SharedPrefsStore).getPrefs(LaunchInfoPrefs)

    fun shouldShowMoreTools(): Boolean {
        // Major and minor are compared; for example "2.10.0" is past 1.35 and does not pass. With no
        // stored version, the fallback 1.26 passes.
        return parseFirstLaunchedVersion().let { it.major < 1 || (it.major == 1 && it.minor <= 35) } && !prefs.getBoolean("EverShownMoreTools", false)
    }

    fun parseFirstLaunchedVersion(): Version {
        val versionString = prefs.getString("FirstLaunchedVersion", null)
        return versionString?.run {
            // Anything after the first hyphen is dropped, so "1.30.2-beta" yields 1, 30 and 2. A
            // missing or non-numeric major becomes 0, and a missing minor or patch becomes -1. The
            // assertion then checks for these values.
            val versionCode = split("-")[0].split(".")
            val major = versionCode.getOrNull(0)?.toIntOrNull() ?: 0
            val minor = versionCode.getOrNull(1)?.toIntOrNull() ?: -1
            val patch = versionCode.getOrNull(2)?.toIntOrNull() ?: -1
            Version(major, minor, patch).also {
                assertCondition("invalid version code " + versionString, 4, major > 0 && minor >= 0 && patch >= 0)
            }
        } ?: FALLBACK_VERSION
    }

    companion object {
        val FALLBACK_VERSION: Version = Version(1, 26, 10)
    }
}
