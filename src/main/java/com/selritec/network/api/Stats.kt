/*
 * Holds nullable counts, a rank, a message and a follow flag; its JsonHolder methods pass the
 * whole object to s2_2.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import org.json.JSONObject

data class Stats(
    val documents_count: Int?,
    val non_documents_count: Int?,
    val followees_count: Int?,
    val followers_count: Int?,
    val coauthors_count: Int?,
    val percentile_message: String?,
    val public_mention_count: Int?,
    val author_rank: Float?,
    val current_follows_target: Boolean?
) : JsonHolder {
    /**
     * Each JsonHolder method hands this object to a different s2_2 member.
     */
    override fun toJson(): String = s2_2.k(this)
    override fun toJsonObject(): JSONObject = s2_2.l(this)
    override fun toPrettyJson(): String = s2_2.m(this)
}
