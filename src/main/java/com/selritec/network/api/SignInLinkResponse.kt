/*
 * Holds the optional message that comes back for a sign-in link request.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class SignInLinkResponse(
    val message: String?
) : JsonHolder
