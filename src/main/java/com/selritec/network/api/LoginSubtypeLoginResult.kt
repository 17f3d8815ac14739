/*
 * Enumerates login outcomes; codeStr lowercases each name with Locale.ROOT, so FAILED_PROVIDER
 * gives failed_provider in any locale.
 */
package com.selritec.network.api

import java.util.Locale

enum class LoginSubtypeLoginResult {
    LOGIN_SUCCESS,
    REGISTER_SUCCESS,
    FAILED_PROVIDER,
    FAILED_ACADEMIA;

    val codeStr: String = name.lowercase(
        locale = Locale.ROOT,
    )

    companion object {}
}
