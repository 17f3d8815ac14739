/*
 * Enumerates login attempt kinds, each carrying its name in lowercase as a code.
 */
package com.selritec.network.api

import java.util.Locale

enum class LoginSubtypeLoginAttempt {
    EMAIL_LOGIN,
    EMAIL_REGISTER,
    SOCIAL_AUTH;

    val codeStr: String = name.lowercase(
        locale = Locale.ROOT,
    )

    companion object {}
}
