/*
 * Receives configuration callbacks, passing mode updates to the delegate and copying the crash
 * screenshot flag into the provider.
 */
package configs

import app.crash3.CrashConfig
import logging.logResult
import org.json.JSONObject

internal class ConfigurationsListener(
        @JvmField val configurationsProvider: ConfigurationsProvider,
        @JvmField val reproRuntimeStateHandlerDelegate: ConfigListener
) : ConfigListener {
    override fun onReset() { }

    override fun onModesUpdated(modesMap: Map<*, *>) {
        reproRuntimeStateHandlerDelegate.onModesUpdated(modesMap)
    }

    override fun onConfigUpdated(configsStr: String?) {
        runCatching {
            // A null string, no crashes object or no rsa key leaves the provider unchanged; a
            // non-boolean rsa falls back to the CrashConfig default, and parse errors are logged,
            // not thrown.
            configsStr?.let { configs -> JSONObject(configs).optJSONObject("crashes") }?.also { crashConfigs ->
                if (crashConfigs.has("rsa")) {
                    configurationsProvider.isReproScreenshotsAvailable =
                            crashConfigs.optBoolean("rsa", CrashConfig.rsaAvailability.second)
                }
            }
        }.logResult("Error while parsing configurations", false)
    }
}
