/*
 * Holds a list of FollowedRITag entries, each wrapping one FollowedRI.
 */
package com.selritec.network.api

import json.JsonSerializable

data class FollowedRIResponse(
    val tags: List<FollowedRITag>
): JsonSerializable
