/*
 * Holds a signed-in session: cookies and token go to the AuthenticationSession base, while the
 * user id and an optional login method are added here. newInstance only forwards its four
 * arguments to the constructor.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

class Session(
    override val cookies: List<String>,
    authenticity_token: String,
    val userId : Int,
    val loginMethod : SessionLoginMethod?
) : AuthenticationSession(cookies, authenticity_token), JsonHolder {

    companion object {
        fun newInstance(
            cookies: List<String>,
            authenticity_token: String,
            userId : Int,
            loginMethod : SessionLoginMethod?
        ) : Session =
            Session(
                cookies,
                authenticity_token,
                userId,
                loginMethod
            )
    }

    /**
     * Unlike toString, this prints the token and every cookie, joined by commas; a null login
     * method prints as "null".
     */
    fun debugString(): String{
        return "Session[${loginMethod}, ${userId}, ${authenticity_token}, ${cookies.joinToString(",")}]"
    }

    override fun toString(): String {
        return "Session[${loginMethod}, userId:${userId}, hasCookies:${cookies.isNotEmpty()}]"
    }
}
