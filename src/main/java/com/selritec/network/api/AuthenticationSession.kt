package com.selritec.network.api

open class AuthenticationSession(
    open val cookies: List<String>,
    val authenticity_token: String
) {
    /**
     * Reads the open cookies property, so subclass overrides apply; ["a=1; Path=/", "b=2"] gives
     * "a=1; b=2".
     */
    val cookieString get() = cookies.joinToString(separator = "; ") { it.substringBefore(';') }

    companion object {
        val PERSISTENT_AUTH_COOKIES = listOf("yauic", "user_id", "login_token", "_cookie_session")

        fun newInstance(cookies: List<String>, authenticity_token: String): AuthenticationSession {
            return AuthenticationSession(cookies = cookies, authenticity_token = authenticity_token)
        }
    }
}
