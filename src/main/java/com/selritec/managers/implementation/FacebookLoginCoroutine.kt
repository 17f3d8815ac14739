/*
 * Runs a Facebook login from an access token: emits a start state, tries the login, records and
 * persists or clears based on success, then emits the outcome to loginStateFlow observers.
 */
package com.selritec.managers.implementation

import com.facebook.AccessToken
import com.selritec.managers.ResultStart
import com.selritec.managers.ResultSuccess
import com.selritec.managers.implementation.LoginPrefsHelper.LoginType
import com.selritec.network.api.SessionLoginMethod
import com.soldebex.pdf.controls.t2_2

internal suspend fun LoginManagerImpl.facebookLogin(accessToken: AccessToken)
{
    loginStateFlow.emit(ResultStart(SessionLoginMethod.FACEBOOK))

    val retVal = tryFacebookLogin(accessToken)
    t2_2.n("tryFacebookLogin result: $retVal", null, 6)

    // No username is known for this login type, so null is recorded.
    recordLoginResult(retVal, LoginType.FACEBOOK, null, true)

    if (retVal is ResultSuccess) {
        // A token login has no password to save.
        saveAccountInfo(retVal, null, LoginType.FACEBOOK)
    } else {
        clearCredentials()
    }

    loginStateFlow.emit(retVal)
}
