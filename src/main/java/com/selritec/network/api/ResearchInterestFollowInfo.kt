/*
 * Wraps a single integer interest_id as a JsonHolder payload.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class ResearchInterestFollowInfo(
    val interest_id: Int
) : JsonHolder
