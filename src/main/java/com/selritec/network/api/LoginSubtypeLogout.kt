/*
 * Enumerates manual and automatic logout kinds; LOGOUT_AUTO's code is logout_auto.
 */
package com.selritec.network.api

import java.util.Locale

enum class LoginSubtypeLogout {
    LOGOUT_MANUAL,
    LOGOUT_AUTO;

    val codeStr: String = name.lowercase(
        locale = Locale.ROOT,
    )

    companion object {}
}
