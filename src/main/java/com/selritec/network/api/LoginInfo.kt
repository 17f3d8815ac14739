/*
 * Pairs a tracked login method with an optional failing phase and message.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import app.deeplink.JsonHolder

@Keep
data class LoginInfo(
    val method: TrackingLoginMethod,
    val failure_phase: LoginPhase?,
    val message: String?
) : JsonHolder
