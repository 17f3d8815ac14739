/*
 * Login failure holding an optional provider message and code, both printed.
 */
package com.selritec.managers

data class ProviderError(
    val message: String?,
    val code: Int?,
) : LoginFailure() {
    override fun toString(): String = "ProviderError $code $message"
}
