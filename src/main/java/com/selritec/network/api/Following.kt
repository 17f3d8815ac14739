package com.selritec.network.api

import json.JsonSerializable

/**
 * Entity from JSON.
 * */
data class Following(
    val following: List<ShortProfile>?
): JsonSerializable
