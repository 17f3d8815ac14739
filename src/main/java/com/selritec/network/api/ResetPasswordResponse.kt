/*
 * Pairs a message string with a boolean success flag, neither nullable.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class ResetPasswordResponse(
    val message: String,
    val success: Boolean
) : JsonHolder
