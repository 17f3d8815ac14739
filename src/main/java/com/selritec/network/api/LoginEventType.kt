/*
 * Login event kinds; codeStr lowercases the name with Locale.ROOT, so LOG_OUT yields log_out.
 */
package com.selritec.network.api

import java.util.Locale

enum class LoginEventType {
    APP_START,
    ACCOUNT_QUERY,
    QUERY_RESULT,
    LOGIN_ATTEMPT,
    LOGIN_RESULT,
    REPORT_PROBLEM,
    LOG_OUT,
    PASSWORD;

    val codeStr: String = name.lowercase(Locale.ROOT)

    companion object
}
