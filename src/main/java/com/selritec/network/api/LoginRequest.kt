/*
 * Carries the email and password for a credential-based login.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import app.deeplink.JsonHolder

@Keep
data class LoginRequest(
    val login_email: String,
    val password: String
) : JsonHolder
