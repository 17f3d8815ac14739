package velretia

import android.content.SharedPreferences
import app.config.flags.FeatureFlagStore
import app.config.flags.PrefEntry
import app.core.dispatch.CallbackAdapter
import app.util.ClockSource
import kotlin.reflect.KProperty

/**
 * Configuration class for the App Flows feature.
 *
 * This class manages the configuration settings for App Flows, including feature enablement
 * and various preference entries from SharedPreferences. It provides methods
 * to check if the feature is enabled and to access configuration values.
 *
 * @param appState The application state store, used to check if APM is enabled.
 * @param timeUnits Used to adjust the stored request limit.
 * @param callback The adapter providing the SharedPreferences instance.
 */
class VelreTiaConfig(
    val appState: FeatureFlagStore,
    private val timeUnits: ClockSource,
    callback: CallbackAdapter
) : FeatureConfig {

    /**
     * Throws ClassCastException if the adapter's target is not a SharedPreferences.
     */
    private val prefs: SharedPreferences = callback.target as SharedPreferences

    /**
     * Defaults to off, so the feature stays disabled until a stored value turns it on.
     */
    @JvmField val featureEnabledPref =
        PrefEntry(prefs, "key_app_flows_feature_enabled", false)
    @JvmField val attributesEnabledPref =
        PrefEntry(prefs, "key_app_flow_attributes_enabled", true)
    /**
     * Defaults when a key is absent: 200 requests, 1000 stored flows, 5 attribute entries, and an
     * idle threshold of 60000 ms (one minute).
     */
    @JvmField val requestLimitPref = PrefEntry(prefs, "key_app_flows_request_limit", 200)
    @JvmField val storeLimitPref = PrefEntry(prefs, "key_app_flows_store_limit", 1000)
    @JvmField val attributesStoreLimitPref = PrefEntry(prefs, "key_app_flow_attributes_store_limit", 5)
    @JvmField val idlingTimeThresholdPref =
        PrefEntry(prefs, "key_app_flows_idling_time_threshold_ms", 60000)

    private val _requestLimit by requestLimitPref
    private val _storeLimit by storeLimitPref
    private val featureEnabled by featureEnabledPref
    private val attributesEnabled by attributesEnabledPref
    private val attributesStoreLimit by attributesStoreLimitPref
    private val idlingTimeThresholdMs by idlingTimeThresholdPref

    /**
     * APM and the App Flows flag must both be on; either one off disables the feature.
     */
    override fun isFeatureEnabled(): Boolean {
        val isApmEnabled = appState.isApmEnabled()
        return isApmEnabled && featureEnabled
    }

    override val idlingTimeThreshold: Long
        get() = idlingTimeThresholdMs.toLong()

    /**
     * The stored value is widened to Long for applyLimit and narrowed back to Int, so a result
     * outside Int range would wrap.
     */
    override fun requestLimit(): Int {
        val requestLimit = this._requestLimit
        return timeUnits.applyLimit(requestLimit.toLong()).toInt()
    }

    companion object {
        /** The settings in the order the remote config handler (config.parsing.RemoteConfigHandler) writes them by index. */
        @JvmField
        val PROPERTIES: Array<KProperty<*>> = arrayOf(
            VelreTiaConfig::_requestLimit, VelreTiaConfig::_storeLimit, VelreTiaConfig::featureEnabled,
            VelreTiaConfig::attributesEnabled, VelreTiaConfig::attributesStoreLimit, VelreTiaConfig::idlingTimeThresholdMs
        )
    }
}
