package com.instabug.early_crash.network

import com.bumptech.glide.SdkLogger
import com.instabug.library.settings.InstabugSettingsHolder
import com.instabug.library.settings.SettingsSnapshot
import com.instabug.library.settings.SettingsStore
import app.config.CaptureSettings
import convert.Converter
import mapping.ItemWrapper
import model.Item
import network.RequestBuilder
import org.json.JSONArray
import org.json.JSONObject
import registry.ConfigRegistry
import sdk.Inst
import session.toExperiment
import userattributes.jsonArrayToMap

/**
 * The no-arg constructor wraps an Item in ItemWrapper. The settings-holder constructor turns crash
 * JSON into a POST /crashes request. The holder itself is not kept.
 */
internal class CrashRequestBuilder : Converter<Any?, Any?> {
    private val mode: Int

    constructor() {
        mode = 1
    }

    constructor(settingsHolder: InstabugSettingsHolder) {
        mode = 0
    }

    override fun run(type: Any?): Any? {
        if (mode != 0) {
            return ItemWrapper(type as Item)
        }
        val param = type as JSONObject

        // Resolve app token
        val currentToken = runCatching { param.getString("application_token") }.getOrNull()

        // If token is not provided in json, fall back to the stored settings.
        val appToken = currentToken ?: SettingsSnapshot.current().applicationToken ?: run {
            // Without a context, this last fallback yields null.
            Inst.getContext()?.let { context ->
                SettingsStore.fromContext(context).value as String?
            }
        }

        // If no source gives a token, an error is logged and null is returned instead of a
        // request.
        val tokenProvider = appToken?.let(::TextMatchFilter) ?: run {
            SdkLogger.error("IBG-CR", "Early crash request factory cannot resolve Instabug SDK app token")
            return null
        }

        // Errors while reshaping "ff" are swallowed, and the request is still built from the JSON
        // as it stands. For example, mode 1 with no "ff" array leaves the JSON unchanged.
        runCatching {
            when (ConfigRegistry.get<CaptureSettings>().getMode2()) {
                0 -> {
                    // Handle the FF values by removing the object from the json.
                    param.remove("ff")
                }

                1 -> {
                    // Handle the FF values by serializing an FF object instead of an array.
                    param.put("ff", param.getJSONArray("ff").jsonArrayToMap())
                }

                2 -> {
                    // Handle the FF values by moving them into the experiments array.
                    val ffJsonArray = runCatching { param.getJSONArray("ff") }.getOrElse { JSONArray() }

                    val experimentsJsonArray = runCatching { param.getJSONArray("experiments") }.getOrElse { JSONArray() }

                    // Flags are appended after the existing experiments: 1 experiment plus 2 flags
                    // gives 3 entries.
                    for (i in 0 until ffJsonArray.length()) {
                        val flagJsonObject = ffJsonArray.getJSONObject(i)
                        experimentsJsonArray.put(flagJsonObject.toExperiment())
                    }

                    param.put("experiments", experimentsJsonArray)
                    param.remove("ff")
                }

                else -> Unit
            }
        }

        return RequestBuilder().apply {
            url = "/crashes"
            requestMethod = "POST"
            this.tokenProvider = tokenProvider
            jsonBody = param
        }.build()
    }
}
