/*
 * Google login payload with an ID token; email is optional and provider defaults to google.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import app.deeplink.JsonHolder

@Keep
data class LoginRequestGoogle(
    val id_token: String,
    val email: String? = null,
    val provider: String = "google"
) : JsonHolder
