package com.selritec.network.api

import json.JsonSerializable

/**
 * Entity from JSON.
 * */
data class FollowedRITag(
    val research_interest: FollowedRI
): JsonSerializable
