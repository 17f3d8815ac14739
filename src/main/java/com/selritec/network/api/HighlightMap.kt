package com.selritec.network.api

import com.squareup.moshi.Json

// for highlight
data class HighlightMap(
    val title: List<String>?,
    @Json(name = "attachments.text")
    val body: List<String>?
)
