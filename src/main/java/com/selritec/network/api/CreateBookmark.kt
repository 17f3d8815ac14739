package com.selritec.network.api

import app.deeplink.JsonHolder

// create a WORK bookmark
data class CreateBookmark(
    val content_id: Long,
    val content_type: String = "Work",
    val message: String? = null
): JsonHolder
