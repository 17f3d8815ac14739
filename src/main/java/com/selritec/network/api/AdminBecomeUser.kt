/*
 * Wraps a single integer login value that the Moshi helper turns into JSON text or a JsonObject.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class AdminBecomeUser(
    val login: Int
): AdaptableFromJson {
    override fun toJson(): String = Moshi.toJson(this)

    override fun toJsonObject(): JsonObject = Moshi.toJsonObject(this)
}
