/*
 * Maps registration error strings to enum constants.
 */
package com.selritec.network.api

enum class RegistrationErrorCode(val code: String) {
    ACCOUNT_ALREADY_EXISTS("account_already_exists"),
    INVALID_EMAIL("invalid_email"),
    INVALID_PASSWORD("invalid_password"),
    INVALID_NAME("invalid_name"),
    INVALID_REQUEST("invalid"),
    REGISTRATION_DISABLED("registration_disabled");

    companion object {
        /**
         * The lookup is built once from every entry's code, so "invalid" gives INVALID_REQUEST and
         * an unknown string makes fromString return null.
         */
        private val map = entries.associateBy(RegistrationErrorCode::code)
        fun fromString(value: String) = map[value]
    }
}
