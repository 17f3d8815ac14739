package com.selritec.network.api

import app.deeplink.JsonHolder

/**
 * Response carrying the `authenticity_token` returned by the server.
 */
data class AuthenticityTokenResponse(
    /**
     * The authenticity token provided by the server.
     */
    val authenticity_token: String?
) : JsonHolder
