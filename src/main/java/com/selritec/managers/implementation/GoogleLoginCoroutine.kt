/*
 * Runs a Google sign-in from an ID token and auth code, emitting a start state, recording the
 * result, then saving account info or clearing credentials before emitting the final result.
 */
package com.selritec.managers.implementation

import com.selritec.managers.ResultStart
import com.selritec.managers.ResultSuccess
import com.selritec.managers.implementation.LoginPrefsHelper.LoginType
import com.selritec.network.api.SessionLoginMethod
import com.soldebex.pdf.controls.t2_2

internal suspend fun LoginManagerImpl.googleLogin(
    idToken: String,
    authCode: String,
    email: String?
) {
    loginStateFlow.emit(ResultStart(SessionLoginMethod.GOOGLE))

    val retVal = tryGoogleLogin(idToken, authCode, email)
    t2_2.n("tryGoogleLogin result: $retVal", null, 6)

    // The email may be null and is recorded in place of a username.
    recordLoginResult(retVal, LoginType.GOOGLE, email, true)

    if (retVal is ResultSuccess) {
        saveAccountInfo(retVal, null, LoginType.GOOGLE)
    } else {
        clearCredentials()
    }

    loginStateFlow.emit(retVal)
}
