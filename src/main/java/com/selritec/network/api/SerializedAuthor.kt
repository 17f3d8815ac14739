/*
 * Author record with a non-null Int id; the other seven fields are nullable Strings.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import org.json.JSONObject

data class SerializedAuthor(
        val id: Int,
        val first_name: String?,
        val last_name: String?,
        val domain_name: String?,
        val page_name: String?,
        val display_name: String?,
        val profile_url: String?,
        val photo: String?
): JsonHolder {
    /**
     * Each override passes this instance to a different s2_2 method: k, l or m.
     */
    override fun toJson():String =
            s2_2.k(this)

    override fun toJsonObject():JSONObject =
            s2_2.l(this)

    override fun toPrettyJson():String =
            s2_2.m(this)
}
