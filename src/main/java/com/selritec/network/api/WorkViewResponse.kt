/*
 * Wraps a nullable map from Long keys to Int values under views and hands its three JsonHolder
 * conversions to s2_2 with itself.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import com.soldebex.pdf.controls.s2_2
import app.deeplink.JsonHolder
import org.json.JSONObject

@Keep
data class WorkViewResponse(
    val views : Map<Long, Int>?
): JsonHolder {
    override fun toJson(): String = s2_2.k(this)

    override fun toJsonObject(): JSONObject = s2_2.l(this)

    override fun toPrettyJson(): String = s2_2.m(this)
}
