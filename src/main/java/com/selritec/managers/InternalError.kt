/*
 * Login failure wrapping an optional message; its hash depends only on that message.
 */
package com.selritec.managers

data class InternalError(
    val message: String?,
) : LoginFailure() {
    override fun toString(): String = "InternalError $message null"

    override fun hashCode(): Int = (message?.hashCode() ?: 0) * 31
}
