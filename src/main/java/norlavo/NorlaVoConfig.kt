/*
 * Keeps session replay settings and answers which replay features are on. applyRemoteConfig copies
 * values from the "session_replay" JSON object into properties backed by preferenceDelegate, and
 * applyModes sets the level one and level two switches from a mode map. Each feature check ANDs a
 * level switch, the replay gate from isSrAvailableEnabled and that feature's own flag. The checks
 * read current values on every call, so the two apply methods may run in any order.
 */
package norlavo

import com.instabug.library.sessionreplay.l_2
import org.json.JSONObject
import prefs.preferenceDelegate

class NorlaVoConfig : ConfigurationsProvider {

    private var srEnabledFlag: Boolean = true

    // region Delegation properties

    private var srAvailable by preferenceDelegate(l_2.a)
    /**
     * Always true, so isSrAvailableEnabled depends on srAvailable alone.
     */
    private val srGateEnabled: Boolean = true
    var networkLogsAvailable by preferenceDelegate(l_2.b)
    private val networkLogsFlag: Boolean = true
    private var networkLogLimit by preferenceDelegate(l_2.c)
    var ibgLogsAvailable by preferenceDelegate(l_2.d)
    private val ibgLogsFlag: Boolean = true
    private var ibgLogsLimit by preferenceDelegate(l_2.e)
    var userStepsAvailable by preferenceDelegate(l_2.f)
    private val reproScreenshotsFlag: Boolean = true
    private var isReproScreenshotsAvailable by preferenceDelegate(l_2.g)
    /**
     * applyModes writes this alongside levelTwoEnabled; assigning it from outside does not change
     * levelTwoEnabled, which the feature checks read.
     */
    var levelTwoFlag: Boolean = true
    private var screenshotsCompressionQuality by preferenceDelegate(l_2.h)
    var levelOneFlag: Boolean = true
    private var maxSDKSize by preferenceDelegate(l_2.i)
    private var maxLogs by preferenceDelegate(l_2.j)
    private var samplingRate by preferenceDelegate(l_2.k)
    private var maxSessionSize by preferenceDelegate(l_2.l)
    private var maxScreenshotsSizePerSession by preferenceDelegate(l_2.m)
    private var isMonitoringAvailable by preferenceDelegate(l_2.n)

    // endregion

    // region internal state

    private var levelOneEnabled: Boolean = true
    /**
     * Both start true, so until applyModes supplies key 4 the features depend only on the remote
     * flags.
     */
    private var levelTwoEnabled: Boolean = true

    // endregion

    private var internalSessionLinkPrefix by preferenceDelegate(l_2.o)
    private var isCallbackEnabled by preferenceDelegate(l_2.p)

    // region derived public properties

    override fun canCaptureSessions(): Boolean {
        // Session capture needs level two, while network logs, user steps and logs need only level
        // one.
        return levelTwoEnabled && isSrAvailableEnabled() && isReproScreenshotsAvailable3()
    }

    override fun isNetworkLogsEnabled(): Boolean {
        return levelOneEnabled && isSrAvailableEnabled() && networkLogsAvailable
    }

    override fun getModeLevel(): Int {
        // Fixed at 3, whatever applyModes was given.
        return 3
    }

    /**
     * Reads the mode level stored under key 4: a level above 0 enables level one,
     * a level above 1 enables level two as well.
     */
    override fun applyModes(modesMap: Map<Int, Int>) {
        // A map without key 4 leaves both levels unchanged; for example {4: 1} turns level one on
        // and level two off, and 0 or a negative value turns both off.
        val levelClass = modesMap[4]
        levelClass?.let {
            levelOneFlag = it > 0
            levelOneEnabled = levelOneFlag

            levelTwoFlag = it > 1
            levelTwoEnabled = levelTwoFlag
        }
    }


    fun isSrAvailableEnabled(): Boolean {
        return srGateEnabled && srAvailable
    }

    fun applyRemoteConfig(config: JSONObject): JSONObject? {
        // Returns the nested object, or null with nothing changed when "session_replay" is missing
        // or not an object. Missing keys fall back to their defaults, so an empty object turns
        // srAvailable off but leaves the other feature flags on.
        return config.optJSONObject("session_replay")?.apply {
            srAvailable = optBoolean("enabled", false)
            networkLogsAvailable = optBoolean("network", true)
            userStepsAvailable = optBoolean("user_steps", true)
            isReproScreenshotsAvailable = optBoolean("screenshots", true)
            screenshotsCompressionQuality =
                optDouble("screenshots_compression", 25.0 / 100.0).toFloat()
            ibgLogsAvailable = optBoolean("instabug_log", true)
            maxSDKSize = optDouble("max_sdk_mb", 50.0).toFloat()
            maxLogs = optInt("max_logs", 500)
            samplingRate = optInt("sampling_rate", 30)
            maxSessionSize = optDouble("max_session_mb", 15.0).toFloat()
            maxScreenshotsSizePerSession =
                optDouble("max_session_screenshots_mb", 2.0).toFloat()
            isMonitoringAvailable = optBoolean("monitoring_metadata_enabled", true)
            internalSessionLinkPrefix = optString("url", "broken_link")
            isCallbackEnabled = optBoolean("callback_enabled", true)
        }
    }

    /** Whether the replay's monitoring (its analytics of each session) is on, as the server last said. */
    val monitoringAvailable: Boolean get() = isMonitoringAvailable

    val userStepsEnabled: Boolean get() = levelOneEnabled && isSrAvailableEnabled() && userStepsAvailable

    val ibgLogsEnabled: Boolean get() = levelOneEnabled && isSrAvailableEnabled() && ibgLogsAvailable

    /** Whether the replay keeps sessions at all. */
    val sessionStorageEnabled: Boolean get() = isSrAvailableEnabled()

    /**
     * Reads the stored flag directly, with no level or gate check, unlike canCaptureSessions.
     */
    val reproScreenshotsAvailable3: Boolean get() = isReproScreenshotsAvailable3()

    override fun isLevelOneEnabled(): Boolean {
        return levelOneEnabled
    }

    override fun isLevelTwoEnabled(): Boolean {
        return levelTwoEnabled
    }

    override fun isReproScreenshotsAvailable3(): Boolean {
        return isReproScreenshotsAvailable
    }

    // endregion
}
