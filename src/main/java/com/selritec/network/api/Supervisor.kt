/*
 * Holds nullable ids, a name, a site, two Date timestamps and a display order; its JsonHolder
 * methods pass the whole object to s2_2.
 */
package com.selritec.network.api

import com.soldebex.pdf.controls.s2_2
import app.deeplink.JsonHolder
import org.json.JSONObject
import java.util.Date

data class Supervisor(
    val id: Int?,
    val user_id: Int?,
    val page_id: Int?,
    val name: String?,
    val site: String?,
    val created_at: Date?,
    val updated_at: Date?,
    val display_order: Int?
) : JsonHolder {
    /**
     * Each method hands this object to a different s2_2 member.
     */
    override fun toJson(): String = s2_2.k(this)
    override fun toJsonObject(): JSONObject = s2_2.l(this)
    override fun toPrettyJson(): String = s2_2.m(this)
}
