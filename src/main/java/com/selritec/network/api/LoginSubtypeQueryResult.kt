/*
 * Lists query outcomes: found, not found or failed, each with a lowercase code.
 */
package com.selritec.network.api

import java.util.Locale

enum class LoginSubtypeQueryResult {
    QUERY_ACCOUNT_FOUND,
    QUERY_ACCOUNT_NOT_FOUND,
    QUERY_FAILED;

    val codeStr: String = name.lowercase(
        locale = Locale.ROOT,
    )

    companion object {}
}
