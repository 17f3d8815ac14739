/*
 * Holds one login event and serves it through JsonHolder, passing itself to s2_2 for each
 * conversion. Only app_device_guid, event_type and hit_at are required; uuid defaults to a new
 * random UUID string, so two events built from equal arguments are not equal.
 */
package com.selritec.network.api

import com.soldebex.pdf.controls.s2_2
import app.deeplink.JsonHolder
import org.json.JSONObject
import java.util.Date
import java.util.UUID

/**
 * Login entry
 */
data class LoginEvent(
    val app_device_guid: String,
    val event_type: String,
    val hit_at: Date,
    val subtype: String? = null,
    val auth_type: String? = null,
    val recommended_auth: String? = null,
    val failure_reason: String? = null,
    val user_id: Int? = null,
    val email: String? = null,
    val source: String? = null,
    val medium: String? = null,
    val tracking_token: String? = null,
    val uuid: String = UUID.randomUUID().toString()
) : JsonHolder {
    override fun toJson(): String = s2_2.k(this)

    override fun toJsonObject(): JSONObject = s2_2.l(this)

    override fun toPrettyJson(): String = s2_2.m(this)
}
