/*
 * Carries a required work_id plus optional work_bytes and time_to_load, which default to null when
 * omitted; every JSON conversion goes to s2_2.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import com.soldebex.pdf.controls.s2_2
import app.deeplink.JsonHolder
import org.json.JSONObject

@Keep
data class WorkSaveInfo(
    val work_id: Long,
    val work_bytes: Long? = null,
    val time_to_load: Long? = null
): JsonHolder {
    override fun toJson(): String = s2_2.k(this)

    override fun toJsonObject(): JSONObject = s2_2.l(this)

    override fun toPrettyJson(): String = s2_2.m(this)
}
