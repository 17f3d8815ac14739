/*
 * Carries first name, middle initials and last name, which the Moshi helper turns into JSON text
 * or a Gson JsonObject.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class AccountEditName(
    val first_name: String,
    val middle_initials: String,
    val last_name: String
): AdaptableFromJson {
    override fun toJson(): String = Moshi.toJson(this)

    override fun toJsonObject(): JsonObject = Moshi.toJsonObject(this)
}
