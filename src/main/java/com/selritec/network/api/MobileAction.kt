/*
 * Holds one mobile action record as an immutable data class, fills in a random UUID and the
 * current time by default, and passes each JSON form that JsonHolder asks for to s2_2.
 */
package com.selritec.network.api

import com.soldebex.pdf.controls.s2_2
import java.util.Date
import java.util.UUID
import app.deeplink.JsonHolder
import org.json.JSONObject

data class MobileAction(
    val id : String = UUID.randomUUID().toString(),
    val timestamp : Date = Date(),

    val action_type_enum : Int,

    val action_target_enum : Int,

    val action_page_enum : Int,

    val last_navigation_id : String?,

    val visitor__connection_status : Int,

    val visitor__auvid : String?,

    val entity_id : Long?,
    val entity_id_str : String?,

    val entity_type : String?,

    val app_device_guid : String,

    val action_type_text : String?,
    val action_target_text : String?,
    val action_page_text : String?,

    val visitor__connection_status_text : String?,

    val extra_params : String?,

    val deep_link_url : String?,
):JsonHolder {
    override fun toJson(): String = s2_2.k(this)

    override fun toJsonObject(): JSONObject = s2_2.l(this)

    override fun toPrettyJson(): String = s2_2.m(this)
}
