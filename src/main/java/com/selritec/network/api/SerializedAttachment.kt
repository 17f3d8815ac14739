/*
 * Attachment record whose id is a non-null Long while every other field is a nullable String; the
 * three JsonHolder overrides delegate to s2_2.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import org.json.JSONObject

data class SerializedAttachment (
        val id: Long,
        val file_type: String?,
        val download_url: String?,
        val scribd_thumbnail_url: String?,
        val scribd_pdf_url: String?,
        val file_name: String?
): JsonHolder {
    override fun toJson():String = s2_2.k(this)

    override fun toJsonObject():JSONObject = s2_2.l(this)

    override fun toPrettyJson():String = s2_2.m(this)
}
