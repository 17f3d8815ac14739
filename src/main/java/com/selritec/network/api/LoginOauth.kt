/*
 * Holds an OAuth token with its expiry date and scopes as one string.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import app.deeplink.JsonHolder
import java.util.Date

@Keep
data class LoginOauth(
    val expires: Date,
    val token: String,
    val scopes: String
) : JsonHolder
