/*
 * Login failure with an optional message and code; its text shows only the code.
 */
package com.selritec.managers

data class ServerError(
    val message: String?,
    val code: Int?,
) : LoginFailure() {
    override fun toString(): String = "ServerError $code"
}
