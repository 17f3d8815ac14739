/*
 * Builds a Facebook OAuth registration request whose defaults fill provider, user source and the
 * terms flag, so a caller need pass only the OAuth data.
 */
package com.selritec.network.api

import com.soldebex.pdf.controls.s2_2
import app.deeplink.JsonHolder
import org.json.JSONObject

data class RegistrationOAuthFacebook(
    val oauth: LoginOauth,
    val provider: String = "facebook",
    val user_source: String = "native_android_app",
    val terms_shown: Boolean = true,
) : JsonHolder {
    /**
     * The defaults are ordinary properties, so they are part of the instance given to s2_2.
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
