/*
 * Facebook login payload wrapping a LoginOauth; email is optional and provider defaults to
 * facebook.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import app.deeplink.JsonHolder

@Keep
data class LoginRequestFacebook(
    val oauth: LoginOauth,
    val email: String? = null,
    val provider: String = "facebook"
) : JsonHolder
