/*
 * Login result where only message and success are non-null; token, user id, provider hint, spam
 * and confirmation flags and user may be absent.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import app.deeplink.JsonHolder

@Keep
data class LoginResponse(
    val authenticity_token: String?,
    val message: String,
    val success: Boolean,

    val user_id: Int?,
    val recommended_provider: String?,
    val flagged_as_spam: Boolean?,
    val unconfirmed: Boolean?,
    val user: LoginResponseUser?
) : JsonHolder
