/*
 * Records one video watch with a required id, name and timestamp `at`, plus optional playback and
 * connection details; last_navigation_id has no default, so callers must pass it, even as null.
 */
package com.selritec.network.api

import java.util.Date
import app.deeplink.JsonHolder

data class VideoWatch(
    val videoId: String,
    val name: String,
    val at: Date,
    val time: Float? = null,
    val from: Float? = null,
    val totalWatchTime: Float? = null,
    val resolution: String? = null,
    val autoQuality: Boolean? = null,
    val connectionStatus: String? = null,
    val last_navigation_id: String?
) : JsonHolder
