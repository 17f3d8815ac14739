package com.selritec.network.api

/**
 * Response when log event
 */
data class LogEventResponse(
    val success: Boolean,
    val missing: List<String>?
)
