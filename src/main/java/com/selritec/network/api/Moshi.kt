package com.selritec.network.api

import app.deeplink.JsonHolder
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Writes a model with the app's Moshi, as text or as a Gson tree.
 */
object Moshi {
    fun toJson(value: Any): String = JsonHolder.moshi.adapter(value.javaClass).toJson(value)

    fun toJsonObject(value: Any): JsonObject = JsonParser.parseString(toJson(value)).asJsonObject
}
