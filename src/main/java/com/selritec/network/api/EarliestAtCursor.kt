package com.selritec.network.api

import json.JsonSerializable

/**
 * Entity from JSON used by network.
 * */
data class EarliestAtCursor(
    val time: Long,
    val score: Float
): JsonSerializable
