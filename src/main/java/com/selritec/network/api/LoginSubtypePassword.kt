/*
 * Enumerates password actions; codeStr is the lowercased name, so SEND_LINK yields send_link.
 */
package com.selritec.network.api

import java.util.Locale

enum class LoginSubtypePassword {
    PASSWORD_FORGOT,
    PASSWORD_RESET,
    SEND_LINK;

    val codeStr: String = name.lowercase(
        locale = Locale.ROOT,
    )

    companion object {}
}
