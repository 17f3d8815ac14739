package com.selritec.network.api

import json.JsonSerializable

/**
 * Entity from JSON used by network.
 * */
data class EditProfileExtraParams(
    val modified_fields: List<String>,
    val success: Boolean
): JsonSerializable
