/*
 * Lists the sign-in ways a session can record, each paired with its lowercase method string.
 */
package com.selritec.network.api

enum class SessionLoginMethod(val method : String){
    EMAIL("email"),
    FACEBOOK("facebook"),
    GOOGLE("google"),
    KEYPASS("keypass")
}
