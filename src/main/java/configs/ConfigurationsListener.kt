package configs

import app.crash3.CrashConfig
import com.instabug.library.visualusersteps.f_2
import logging.orLogError
import org.json.JSONObject

internal class ConfigurationsListener(
        @JvmField val configurationsProvider: ConfigurationsProvider,
        @JvmField val reproRuntimeStateHandlerDelegate: com.instabug.library.visualusersteps.a
) : f_2, ConfigurationsParser {
    override fun a() { }

    override fun f(modesMap: Map<String?, Any?>) {
        reproRuntimeStateHandlerDelegate.f(modesMap)
    }

    /**
     * A missing "crashes" object or "rsa" key leaves the stored value unchanged; a non-boolean
     * "rsa" falls back to the default, and parse errors are logged rather than thrown.
     */
    override fun parseConfigurations(configsStr: String?) {
        runCatching {
            configsStr?.let { configs -> JSONObject(configs).optJSONObject("crashes") }?.also { crashConfigs ->
                if (crashConfigs.has("rsa")) {
                    configurationsProvider.isReproScreenshotsAvailable =
                            crashConfigs.optBoolean("rsa", CrashConfig.rsaAvailability.second)
                }
            }
        }.orLogError("Error while parsing configurations", false)
    }
}
