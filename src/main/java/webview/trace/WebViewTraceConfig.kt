/*
 * Exposes WebView trace settings read from SharedPreferences through PrefEntry delegates, using
 * the given defaults when a key is absent, and combines them with FeatureFlagStore flags. The
 * preferences come from the adapter's target, and isEnabled needs all five of its conditions.
 */
package webview.trace

import android.content.SharedPreferences
import app.config.flags.FeatureFlagStore
import app.config.flags.PrefEntry
import app.core.dispatch.CallbackAdapter
import app.util.ClockSource

internal class WebViewTraceConfig(
    private val config: FeatureFlagStore,
    private val clock: ClockSource,
    adapter: CallbackAdapter,
) : ConfigHolder {
    /**
     * Construction throws ClassCastException if the adapter target is not SharedPreferences.
     */
    private val prefs = adapter.target as SharedPreferences

    val featureEnabled: Boolean by PrefEntry(prefs, "key_web_view_trace_feature_enabled", false)

    private val _requestLimit: Int by PrefEntry(prefs, "key_web_view_trace_request_limit", 200)

    private val _storeLimit: Int by PrefEntry(prefs, "key_web_view_trace_store_limit", 1000)

    val maxCallbackThresholdMs: Int by PrefEntry(prefs, "key_web_view_trace_max_callback_threshold", 2000)

    val partialViewEnabled: Boolean by PrefEntry(prefs, "key_web_view_trace_partial_feature_enabled", false)

    val partialViewPercentage: Float by PrefEntry(prefs, "key_web_view_trace_partial_view_percentage", 0.75f)

    private val enabled: Boolean = true

    /**
     * Short-circuiting means the SDK feature lookup runs only after both tracing flags are true.
     */
    override val isEnabled: Boolean
        get() = config.isUiHangTracingEnabled()
            && config.isUiLoadingEnabled()
            && config.sdkFeatures.get<Boolean>("UI_LOADING_SDK_ENABLED")
            && featureEnabled
            && enabled
}
