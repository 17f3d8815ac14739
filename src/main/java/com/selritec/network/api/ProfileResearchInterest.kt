/*
 * Holds one research-interest record. Its three JsonHolder conversions go through the same s2_2
 * members as Profile.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import java.util.Date
import org.json.JSONObject

/**
 * Only id is non-null, so every timestamp and count may be missing.
 */
data class ProfileResearchInterest (
    val id: Int,
    val name: String?,
    val slug: String?,
    val created_at: Date?,
    val updated_at: Date?,
    val added_by_id: Int?,
    val last_field_calculation_at: Date?,
    val hardcoded_field_id: Int?,
    val document_count: Int?,
    val correct_document_count: Int?,
    val follower_count: Int?
): JsonHolder {
    override fun toJson(): String = s2_2.k(this)

    override fun toJsonObject(): JSONObject = s2_2.l(this)

    override fun toPrettyJson(): String = s2_2.m(this)
}
