/*
 * Login failure wrapping an optional cause, printed by class name only.
 */
package com.selritec.managers

data class NetworkError(
    val cause: Throwable?,
) : LoginFailure() {
    override fun toString(): String = cause?.let { "NetworkError " + cause::class.simpleName } ?: "NetworkError"
}
