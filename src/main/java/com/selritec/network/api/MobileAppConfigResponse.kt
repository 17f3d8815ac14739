/*
 * Holds the mobile app configuration reply, with nullable upgrade flags and enabled feature names,
 * and passes its JSON forms to s2_2.
 */
package com.selritec.network.api

import com.soldebex.pdf.controls.s2_2
import app.deeplink.JsonHolder
import org.json.JSONObject

data class MobileAppConfigResponse(
    val force_upgrade: Boolean?,
    val encourage_upgrade: Boolean?,
    val enabled_features: List<String>?
) : JsonHolder {
    override fun toJson(): String = s2_2.k(this)

    override fun toJsonObject(): JSONObject = s2_2.l(this)

    override fun toPrettyJson(): String = s2_2.m(this)
}
