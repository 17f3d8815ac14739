/*
 * Login failure for a rejected registration; its text shows the reason but not the login method.
 */
package com.selritec.managers

import com.selritec.network.api.SessionLoginMethod

data class InvalidRegistration(
    val rejectionReason: RegistrationRejectionReason,
    val loginMethod: SessionLoginMethod?,
) : LoginFailure() {
    override fun toString(): String = "InvalidRegistration $rejectionReason"
}
