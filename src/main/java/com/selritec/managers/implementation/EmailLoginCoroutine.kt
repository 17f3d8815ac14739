/*
 * Runs an email login: emits a start state, tries the login, records the result with the username,
 * then saves account info with the password on success or clears credentials, and emits the result
 * last.
 */
package com.selritec.managers.implementation

import com.selritec.managers.ResultStart
import com.selritec.managers.ResultSuccess
import com.selritec.managers.implementation.LoginPrefsHelper.LoginType
import com.selritec.network.api.SessionLoginMethod
import com.soldebex.pdf.controls.t2_2

internal suspend fun LoginManagerImpl.emailLogin(username: String, password: String)
{
    loginStateFlow.emit(ResultStart(SessionLoginMethod.EMAIL))

    val retVal = loginWithEmail(username, password)
    t2_2.n("doEmailLogin result: $retVal", null, 6)

    recordLoginResult(retVal, LoginType.EMAIL, username, true)

    if (retVal is ResultSuccess) {
        saveAccountInfo(retVal, password, LoginType.EMAIL)
    } else {
        clearCredentials()
    }

    loginStateFlow.emit(retVal)
}
