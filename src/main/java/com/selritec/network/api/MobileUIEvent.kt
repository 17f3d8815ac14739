/*
 * Holds one UI event record. id defaults to a fresh random UUID string and hit_at to the current
 * time, so callers need only supply the device guid and the nullable descriptors.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import java.util.Date
import java.util.UUID
import org.json.JSONObject

data class MobileUIEvent(
    val id: String = UUID.randomUUID().toString(),
    val hit_at: Date = Date(),
    val app_device_guid: String,
    val nav_page: String?,
    val event_type: String?,
    val display_type: String?,
    val extra_params: String? = null
) : JsonHolder {
    override fun toJson(): String = s2_2.k(this)
    override fun toJsonObject(): JSONObject = s2_2.l(this)
    override fun toPrettyJson(): String = s2_2.m(this)
}
