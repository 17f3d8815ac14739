package com.selritec.managers

/** Login failure: The account is locked; the user is sent to support. */
object AccountLocked : LoginFailure() {
    override fun toString() = "AccountLocked"
}
