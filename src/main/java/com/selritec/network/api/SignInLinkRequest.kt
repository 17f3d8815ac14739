/*
 * Carries a single non-null email as the body of a sign-in link request.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class SignInLinkRequest(
    val email: String
) : JsonHolder
