package com.selritec.managers.implementation

import com.selritec.managers.LoggedInState
import com.selritec.managers.AuthSession
import com.soldebex.pdf.controls.t2_2
import app.deeplink.DeepLink

/**
 * Combines the latest [DeepLink] with the login state; the deep link is dropped while logged in.
 */
 fun LoginManagerImpl.keypassDeepLink(deepLink: DeepLink?, loginState: AuthSession?): DeepLink? {
    t2_2.n("listenForKeypass combine deepLink: $deepLink loginState: $loginState", null, 6)
    // A logged-in user never gets the deep link; any other state, including null, passes it
    // through.
    return if(loginState is LoggedInState) {
        null
    } else {
        deepLink
    }
}
