/*
 * Holds one navigation hit record as a data class. Every field is fixed at construction except
 * submitted_at, and each of the three JSON forms comes from passing the whole instance to s2_2.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import java.util.Date
import org.json.JSONObject

data class MobileNavigation(
    val uuid: String,
    val hit_at: Date,
    var submitted_at: Date?,
    val action_type_enum: Int,
    val entity_id: Long?,
    val entity_id_str: String?,
    val entity_type: String?,
    val deep_link_url: String?,
    val target_page: Int,
    val current_page: Int,
    val last_action_id: String?,
    val visitor__user_id: Long,
    val visitor__connection_status: Int,
    val visitor__auvid: String?,
    val app_device_guid: String,

    val action_type_text: String?,
    val current_page_text: String?,
    val target_page_text: String?,
    val visitor__connection_status_text: String?,
    val notification_method: String?,
    val extra_params: String?
) : JsonHolder {
    /**
     * Each JSON method passes the instance to a different s2_2 function, and none of them reads
     * the fields here directly.
     */
    override fun toJson(): String = s2_2.k(this)
    override fun toJsonObject(): JSONObject = s2_2.l(this)
    override fun toPrettyJson(): String = s2_2.m(this)
}
