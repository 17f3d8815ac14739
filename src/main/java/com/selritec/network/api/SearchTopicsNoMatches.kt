/*
 * Wraps a single nullable query string; toJson, toJsonObject and toPrettyJson each hand this
 * instance to s2_2.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import org.json.JSONObject

data class SearchTopicsNoMatches(
        val query: String?
): JsonHolder {
    override fun toJson():String = s2_2.k(this)

    override fun toJsonObject():JSONObject = s2_2.l(this)

    override fun toPrettyJson():String = s2_2.m(this)
}
