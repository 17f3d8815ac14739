/*
 * Carries only an email address for a password reset request.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class ResetPasswordRequest(
    val email: String
) : JsonHolder
