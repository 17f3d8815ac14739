/*
 * Builds a Google registration request from a code and an optional email; provider, user source
 * and terms flag take defaults unless overridden.
 */
package com.selritec.network.api

import com.soldebex.pdf.controls.s2_2
import app.deeplink.JsonHolder
import org.json.JSONObject

data class RegistrationOAuthGoogle(
    val code: String,
    val email: String?,
    val provider: String = "google",
    val user_source: String = "native_android_app",
    val terms_shown: Boolean = true,
) : JsonHolder {
    /**
     * The nullable email stays part of the instance given to s2_2 even when null.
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
