package com.selritec.network.api

import json.JsonSerializable
import java.util.Date

/**
 * Entity from JSON.
 * */
data class FollowedRI(
    val id: Int,
    val name: String,
    val slug: String,
    val created_at: Date?,
    val updated_at: Date?,
    val added_by_id: Int?,
    val last_field_calculation_at: Date?,
    val hardcoded_field_id: Int?
): JsonSerializable
