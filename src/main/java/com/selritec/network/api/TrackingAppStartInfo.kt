package com.selritec.network.api

import app.deeplink.JsonHolder

/**
 * Sent with the launch event: whether notifications are enabled, and each notification channel's
 * id with whether it is on (null below API 26, where channels don't exist).
 */
data class TrackingAppStartInfo(
    val notifications_enabled: Boolean,
    val notification_channels: Map<String, Boolean>?,
) : JsonHolder
