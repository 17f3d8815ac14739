package com.instabug.early_crash.network

import com.bumptech.glide.d_2 as SdkLogger
import com.instabug.library.settings.InstabugSettingsHolder
import com.instabug.library.settings.SettingsSnapshot
import convert.Converter
import network.RequestBuilder
import org.json.JSONArray
import org.json.JSONObject
import app.cursor.SqlDatabase
import appcontext.ContextHolder as Inst
import session.toExperiment
import app.userattributes.DataUtils

/**
 * The no-arg constructor wraps an Item in ItemWrapper. The settings-holder constructor turns crash
 * JSON into a POST /crashes request. The holder itself is not kept.
 */
internal class CrashRequestBuilder : Converter<Any?, Any?> {
    private val mode: Int

    constructor(settingsHolder: InstabugSettingsHolder) {
        mode = 0
    }

    override fun run(type: Any?): Any? {
        val param = type as JSONObject

        // Resolve app token
        val currentToken = runCatching { param.getString("application_token") }.getOrNull()

        // If token is not provided in json, fall back to the stored settings.
        val appToken = currentToken ?: SettingsSnapshot.getInstance().appToken ?: kotlin.run {
            // Without a context, this last fallback yields null.
            Inst.getContext()?.let { context ->
                com.instabug.library.settings.f_2.a().w.ifEmpty { null }
            }
        }

        // If no source gives a token, an error is logged and null is returned instead of a
        // request.
        val tokenProvider = appToken?.let(::TextMatchFilter) ?: kotlin.run {
            SdkLogger.g("IBG-CR", "Early crash request factory cannot resolve Instabug SDK app token")
            return null
        }

        // Errors while reshaping "ff" are swallowed, and the request is still built from the JSON
        // as it stands. For example, mode 1 with no "ff" array leaves the JSON unchanged.
        runCatching {
            when (SqlDatabase.featureFlagsSettings.mode) {
                0 -> {
                    // Handle the FF values by removing the object from the json.
                    param.remove("ff")
                }

                1 -> {
                    // Handle the FF values by serializing an FF object instead of an array.
                    param.put("ff", DataUtils.jsonArrayToMap(param.getJSONArray("ff")))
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
            endpoint = "/crashes"
            requestMethod = "POST"
            this.tokenProvider = tokenProvider
            jsonBody = param
        }.build()
    }
}
