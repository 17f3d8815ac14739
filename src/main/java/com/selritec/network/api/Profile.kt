/*
 * Holds one user profile record whose 25 fields are all nullable except id. The data class
 * equality and hashing compare every field, including both Date timestamps. Each JsonHolder method
 * passes the whole object to s2_2 and returns that call's result.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import java.util.Date
import org.json.JSONObject

data class Profile (
    val id: Int,
    val first_name: String?,
    val last_name: String?,
    val display_name: String?,
    val facebook_connected: Boolean?,
    val spam: Int?,
    val admin: Boolean?,
    val unconfirmed: Boolean?,
    val male: Boolean?,
    val page_id: Int?,
    val page_name: String?,
    val university_name: String?,
    val domain_name: String?,
    val profile_picture_type: String?,
    val photo_id: Int?,
    val created_at: Date?,
    val updated_at: Date?,
    val university_id: Int?,
    val department_id: Int?,
    val position_id: Int?,
    val custom_position_id: Int?,
    val department_name: String?,
    val department_publicid: String?,
    val url: String?,
    val middle_initials: String?
        ): JsonHolder {
    /**
     * Each of the three conversions calls a different s2_2 member with this object, so no output
     * is derived from another.
     */
    override fun toJson(): String = s2_2.k(this)

    override fun toJsonObject(): JSONObject = s2_2.l(this)

    override fun toPrettyJson(): String = s2_2.m(this)
}
