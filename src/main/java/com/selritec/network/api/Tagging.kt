/*
 * Wraps a TaggingInt, so the tag id sits one level deep; its JsonHolder methods pass this object
 * to s2_2.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import org.json.JSONObject

data class Tagging(
    val tag: TaggingInt
) : JsonHolder {
    /**
     * Tagging(5) equals Tagging(TaggingInt(5)).
     */
    constructor(tagInt: Int) : this(TaggingInt(tagInt))

    override fun toJson(): String = s2_2.k(this)
    override fun toJsonObject(): JSONObject = s2_2.l(this)
    override fun toPrettyJson(): String = s2_2.m(this)
}
