/*
 * Wraps a RegistrationUser with a default user source and terms flag, so only the user must be
 * supplied.
 */
package com.selritec.network.api

import com.soldebex.pdf.controls.s2_2
import app.deeplink.JsonHolder
import org.json.JSONObject

data class RegistrationRequest(
    val user: RegistrationUser,
    val user_source: String = "native_android_app",
    val terms_shown: Boolean = true,
) : JsonHolder {
    /**
     * Each JsonHolder method passes this instance to s2_2 and returns its result unchanged.
     */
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
