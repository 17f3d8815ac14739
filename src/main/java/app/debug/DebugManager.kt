/*
 * Holds debug settings kept in the DEBUG preferences file and turns debug mode on when recent taps
 * match a pattern. Both init and enable() set the scheme and host of p2_2.a: plain http to
 * hostName when one is set, otherwise https to a default host.
 */
package app.debug

import android.content.Context
import android.widget.Toast
import com.selritec.dataSources.AppContext
import com.selritec.dataSources.PrefsFile
import com.selritec.dataSources.implementation.SharedPrefsStore
import com.selritec.lib.debug.DebugFeatures.PremiumOverrideMode
import com.selritec.lib.debug.TapMatcher
import com.selritec.lib.debug.TapMatcher.Tap
import com.soldebex.pdf.controls.p2_2
import util.setBoolean

class DebugManager(appPrefs: AppContext) {

    companion object {
        /**
         * Lives in the companion, so every instance shares it; init overwrites it from prefs and
         * uses the current value as the default.
         */
        var enabled = false
    }

    var premiumMode = PremiumOverrideMode.DEFAULT
    val prefs = (appPrefs as SharedPrefsStore).getPrefs(PrefsFile.DEBUG)

    /**
     * userId reads and writes this property through delegation, so both always hold the same
     * value.
     */
    var modeIndex: Int? = null

    val tapSequence = TapMatcher()

    /** The signed-in user's id, null while signed out: the profile that the premium mode overrides. */
    var userId: Int? by ::modeIndex

    var hostEnabled = false
    var hostName: String? = null

    init {
        enabled = prefs.getBoolean("DebugActive", enabled)
        // Host and premium settings are read only while debug is active; otherwise they keep their
        // defaults and p2_2.a is left unchanged.
        if (enabled) {
            hostEnabled = prefs.getBoolean("DebugHostEnabled", false)
            hostName = prefs.getString("DebugHostName", null)
            val ordinal = prefs.getInt("DebugPremiumMode", premiumMode.ordinal)
            // A stored ordinal past the end of the entries, such as 5 when there are only 3, keeps
            // the current mode.
            premiumMode = if (ordinal < PremiumOverrideMode.entries.size) {
                PremiumOverrideMode.entries[ordinal]
            } else {
                premiumMode
            }
            val name = hostName
            val config = p2_2.a
            if (name != null) {
                config.scheme = "http"
                config.host = name
            } else {
                config.scheme = "https"
                config.host = "backend.example"
            }
        }
    }

    fun enable() {
        enabled = true
        // Persists only the flag, so the next init enables debug mode; host settings are not
        // written here.
        prefs.setBoolean("DebugActive", true)
        val name = hostName
        val config = p2_2.a
        if (name != null) {
            config.scheme = "http"
            config.host = name
        } else {
            config.scheme = "https"
            config.host = "backend.example"
        }
    }

    fun registerTap(clickType: Tap, context: Context) {
        // keep only the most recent taps, as many as the secret pattern has
        @Suppress("UNCHECKED_CAST")
        val recent = tapSequence.recentTaps as ArrayDeque<Tap>
        recent.addLast(clickType)
        val pattern = tapSequence.pattern as List<*>
        // Caps the window at the pattern's length: with a 4-tap pattern, the fifth tap removes the
        // first.
        if (recent.size > pattern.size) {
            recent.removeFirst()
        }
        // Lists compare by content, so this passes only when the latest taps equal the pattern in
        // order.
        if (recent != pattern) return

        // Read before enable() sets the flag, so the toast can tell a repeat match from the first
        // one.
        val wasEnabled = enabled
        enable()
        if (wasEnabled) {
            Toast.makeText(context, "Debug features already active", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                context,
                "Debug features enabled, please restart app",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
