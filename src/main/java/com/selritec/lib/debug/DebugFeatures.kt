/*
 * Turns on debug features when the user taps a fixed long/short pattern, and keeps their settings
 * in the debug preferences file. The constructor reads the flag and, only when it is set, the
 * debug host and premium override, then passes the host to config. handleTap feeds each tap into a
 * TapMatcher and calls activateDebug when the latest taps equal its pattern.
 */
package com.selritec.lib.debug

import android.widget.Toast
import android.content.Context
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.PrefsFile
import com.soldebex.pdf.controls.p2_2.config
import util.setBoolean

class DebugFeatures(appPrefs: AppContext) {
    /**
     * Shared by every instance; each constructor overwrites it with the stored flag, using the
     * current value as the default when nothing is stored.
     */
    companion object {
        /** Whether debug features are active. */
        var debugActive = false
    }

    /** How the premium status is overridden while debugging (`Assume On` / `Assume Off`). */
    enum class PremiumOverrideMode(val displayName: String) {
        DEFAULT("Default"),
        ASSUME_ON("Assume On"),
        ASSUME_OFF("Assume Off");

        override fun toString(): String = displayName

        companion object
    }


    val prefs = appPrefs.getPrefs(PrefsFile.DEBUG)

    var premiumOverrideMode: PremiumOverrideMode
    var premiumModeIndex: Int? = null

    var debugHostEnabled = false
    var debugHostName: String? = null

    private val tapMatcher = TapMatcher()

    init {
        premiumOverrideMode = PremiumOverrideMode.DEFAULT

        debugActive = prefs.getBoolean("DebugActive", debugActive)

        if (debugActive) {
            debugHostEnabled = prefs.getBoolean("DebugHostEnabled", false)
            debugHostName = prefs.getString("DebugHostName", null)
            // The mode is stored as an ordinal; an index past the last entry, such as 3 with three
            // entries, yields DEFAULT.
            premiumOverrideMode = prefs.getInt("DebugPremiumMode", premiumOverrideMode.ordinal).let {
                if (it < enumValues<PremiumOverrideMode>().size) enumValues<PremiumOverrideMode>()[it] else PremiumOverrideMode.DEFAULT
            }

            config.setDebugHost(debugHostName)
        }
    }

    fun activateDebug() {
        debugActive = true
        prefs.setBoolean("DebugActive", true)
        config.setDebugHost(debugHostName)
    }

    fun handleTap(clickType: TapMatcher.Tap, activity: Context) {
        // Keep only as many recent taps as the pattern is long
        tapMatcher.recentTaps.addLast(clickType)
        // With the seven-tap pattern, the eighth tap pushes out the first, so the deque acts as a
        // sliding window.
        if (tapMatcher.recentTaps.size > tapMatcher.pattern.size) {
            tapMatcher.recentTaps.removeFirst()
        }
        // ArrayDeque is a List, so equality compares the taps in order, and the match fires each
        // time the window lines up.
        if (tapMatcher.recentTaps == tapMatcher.pattern) {
            val wasActive = DebugFeatures.debugActive
            activateDebug()
            // The host and premium settings are read only in the constructor, so they take effect
            // after a restart.
            if (wasActive)
                Toast.makeText(activity, "Debug features already active", Toast.LENGTH_SHORT).show()
            else
                Toast.makeText(activity, "Debug features enabled, please restart app", Toast.LENGTH_LONG).show()
        }
    }
}
