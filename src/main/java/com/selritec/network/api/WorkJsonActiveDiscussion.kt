/*
 * Discussion details for a work; every field is nullable, and ends_at stays a plain string.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class WorkJsonActiveDiscussion(
    val url: String?,
    val comment_count: Int?,
    val participant_count: Int?,
    val ends_at: String?
) : JsonHolder {}
