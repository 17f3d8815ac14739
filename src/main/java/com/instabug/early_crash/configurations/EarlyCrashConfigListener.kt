/*
 * Reads the early-capture flag from each config update and stores it in the secondary preferences;
 * reset and mode updates are ignored.
 */
package com.instabug.early_crash.configurations

import configs.ConfigListener
import logging.logResult
import org.json.JSONObject

class EarlyCrashConfigListener(private val configProvider: EarlyCrashConfigProvider) :
    ConfigListener {
    override fun onReset() {}
    override fun onModesUpdated(modesMap: Map<*, *>) {}
    override fun onConfigUpdated(configs: String?) {
        val isEarlyCrashesEnabled = runCatching {
            configs?.let {
                // A missing key gives false, and a null config skips parsing and storing. Invalid
                // JSON throws inside runCatching, so the failure is captured in the result.
                JSONObject(configs).optBoolean(
                    "an_crash_early_capture", false
                ).also { enabled ->
                    configProvider.store.secondaryConfig.value?.putBoolean(
                        "an_crash_early_capture", enabled
                    )?.apply()
                }
            }
        }
        isEarlyCrashesEnabled.logResult(
            "Error while parsing early crashes config", false
        )
    }
}
