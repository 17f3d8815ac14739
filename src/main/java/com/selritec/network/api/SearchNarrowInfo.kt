/*
 * Data class holding one non-null SearchCategory; its three JsonHolder overrides each pass this
 * instance to s2_2.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import org.json.JSONObject

data class SearchNarrowInfo(
        val category: SearchCategory
): JsonHolder {
    override fun toJson():String = s2_2.k(this)

    override fun toJsonObject():JSONObject = s2_2.l(this)

    override fun toPrettyJson():String = s2_2.m(this)
}
