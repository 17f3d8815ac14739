/*
 * Auth session state for a signed-in user, carrying the session, the login type and the login time
 * in milliseconds.
 */
package com.selritec.managers

import com.selritec.managers.implementation.LoginPrefsHelper
import com.selritec.network.api.Session

class LoggedInState(
    val session: Session,
    val loginType: LoginPrefsHelper.LoginType,
    val loginTimeMillis: Long
) : AuthSession() {
    override fun toString() = "LoggedIn $session"
}
