package com.selritec.managers

/** Login failure: The account is suspended; the user is sent to support. */
object AccountSuspended : LoginFailure() {
    override fun toString() = "AccountSuspended"
}
