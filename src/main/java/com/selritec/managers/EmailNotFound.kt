package com.selritec.managers

/** Login failure: No account exists for the email address. */
object EmailNotFound : LoginFailure() {
    override fun toString() = "EmailNotFound"
}
