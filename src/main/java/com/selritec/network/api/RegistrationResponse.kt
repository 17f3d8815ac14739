/*
 * Holds a registration outcome of a success flag, raw error code strings and the user, all
 * nullable.
 */
package com.selritec.network.api

import com.soldebex.pdf.controls.s2_2
import app.deeplink.JsonHolder
import org.json.JSONObject

/**
 * A plain class, not a data class, so it gets no generated equals, hashCode, copy or componentN.
 */
class RegistrationResponse(
    val success: Boolean?,
    val error_codes: List<String>?,
    val user: LoginResponseUser?
) : JsonHolder {
    override fun toJson(): String {
        return s2_2.k(this)
    }

    override fun toJsonObject(): JSONObject {
        return s2_2.l(this)
    }

    override fun toPrettyJson(): String {
        return s2_2.m(this)
    }
}
