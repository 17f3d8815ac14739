package com.selritec.managers

/**
 * The methods available to log in to an account
 */
enum class LoginProvider(val codeStr: String) {
    EMAIL("email"),
    GOOGLE("google"),
    FACEBOOK("facebook");

    companion object {
        /**
         * Looks up a provider by its code string, and unknown codes give null.
         */
        @JvmField
        val stringMap = LoginProvider.values().associateBy(LoginProvider::codeStr)
    }
}
