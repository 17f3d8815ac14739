/*
 * Pairs a URL with a token in one value object implementing JsonHolder.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class TrackingTokenRequest(val url: String, val token: String) : JsonHolder
