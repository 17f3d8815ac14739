/*
 * Carries a new user's sign-up fields; middle_name may be null, and terms_shown defaults to true
 * unless passed.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class RegistrationUser(
    val last_name: String,
    val email: String,
    val password: String,
    val first_name: String,
    val middle_name: String?,
    val terms_shown: Boolean = true
) : JsonHolder
