/*
 * Holds a single non-null integer id, which Tagging wraps, and exposes it through JsonHolder by
 * passing itself to s2_2.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import org.json.JSONObject

data class TaggingInt(
    val id: Int
) : JsonHolder {
    override fun toJson(): String = s2_2.k(this)
    override fun toJsonObject(): JSONObject = s2_2.l(this)
    override fun toPrettyJson(): String = s2_2.m(this)
}
