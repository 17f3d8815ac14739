package com.selritec.managers

/** Login failure: The stored session token was rejected; the user signs in again. */
object InvalidToken : LoginFailure() {
    override fun toString() = "InvalidToken"
}
