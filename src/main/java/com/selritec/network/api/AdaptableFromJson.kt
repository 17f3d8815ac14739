package com.selritec.network.api

import com.google.gson.JsonObject

/**
 * A model whose JSON forms are written by [Moshi].
 */
interface AdaptableFromJson {
    fun toJson(): String

    fun toJsonObject(): JsonObject
}
