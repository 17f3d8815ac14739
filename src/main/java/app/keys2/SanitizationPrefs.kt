/*
 * Exposes the keyword sanitization settings as two properties, each delegated to a PrefEntry that
 * pairs the SharedPreferences taken from the adapter's target with its own key and default.
 */
package app.keys2

import app.config.flags.FeatureFlagStore
import app.config.flags.PrefEntry
import app.core.dispatch.CallbackAdapter
import android.content.SharedPreferences

/**
 * Preferences for keyword sanitization.
 */
class SanitizationPrefs(
    featureFlagStore: FeatureFlagStore,
    callbackAdapter: CallbackAdapter,
) : SanitizationConfig {

    /**
     * Both delegates are built at construction, so the cast requires target to be
     * SharedPreferences; true is passed as this entry's default.
     */
    override var keywordSanitizationFeatureEnabled: Boolean by PrefEntry(callbackAdapter.target as SharedPreferences, "IS_KW_SANITIZATION_FEATURE_ENABLED", true)

    override var iBGSanitizationKeywords: Set<String> by PrefEntry(callbackAdapter.target as SharedPreferences, "SANITIZATION_KEYWORDS", SanitizationDefaults.DEFAULT_KEYWORDS)
}
