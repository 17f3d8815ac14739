/*
 * Holds a nullable list of Profile entries under following, serialized to JSON through the Moshi
 * helper.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class Followers(
    val following: List<Profile>?
) : AdaptableFromJson {
    override fun toJson(): String = Moshi.toJson(this)

    override fun toJsonObject(): JsonObject = Moshi.toJsonObject(this)
}
