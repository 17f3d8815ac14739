package com.selritec.network.api

/**
 * How the user signed in, as the login tracking events report it.
 */
enum class TrackingLoginMethod {
    EMAIL,
    FACEBOOK,
    GOOGLE,
    KEYPASS,
}
