/*
 * Login auth kinds; codeStr lowercases each name, e.g. KEYPASS gives keypass.
 */
package com.selritec.network.api

import java.util.Locale

enum class LoginAuthType {
    KEYPASS,
    EMAIL,
    GOOGLE,
    FACEBOOK;

    val codeStr: String = name.lowercase(Locale.ROOT)

    companion object
}
