/*
 * Holds one research interest record: an integer id with optional name, slug, timestamps, creator
 * id and counts, marked as a JsonHolder.
 */
package com.selritec.network.api

import java.util.Date
import app.deeplink.JsonHolder

data class ResearchInterest(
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
) : JsonHolder
