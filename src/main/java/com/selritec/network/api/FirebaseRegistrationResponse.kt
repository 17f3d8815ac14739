/*
 * Carries a success flag and a nullable list of error messages.
 */
package com.selritec.network.api

data class FirebaseRegistrationResponse(
        val success: Boolean,
        val errors: List<String>?
)
