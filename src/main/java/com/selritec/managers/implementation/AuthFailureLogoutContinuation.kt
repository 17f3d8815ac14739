/*
 * Handles an authentication failure for the login manager by either retrying the session refresh
 * or signing out automatically. Signing out records logout analytics, resets the retry counter,
 * publishes a logout result on the login state flow and clears the stored credentials.
 */
package com.selritec.managers.implementation

import com.selritec.managers.LoggedInState
import com.selritec.managers.LoginEventNone
import com.selritec.managers.ResultFailure
import com.selritec.managers.SessionLoginMethodHolder
import com.selritec.network.api.LoginSubtypeLogout
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.managers.logging.EventLogger
import com.soldebex.pdf.controls.t2_2

/**
 * While logged in and [sessionVersion] is at most 3, attempts to [refreshSession] again.
 * Otherwise logs the user out, emits a logout event and clears the credentials.
 */
internal suspend fun LoginManagerImpl.authFailureLogout(loggedIn: LoggedInState?) {
    // A null state always signs out, whatever the counter. A logged-in state retries only while
    // the counter is 0 to 3, so a count of 4 also signs out.
    if(loggedIn != null && sessionVersionCounter <= 3) {
        refreshSession(loggedIn.loginType)
    } else {
        t2_2.n("Too many auth failures, signing out", null, 6)
        loginEventLogger.logLogout(LoginSubtypeLogout.LOGOUT_AUTO)
        (trackingLogger as EventLogger).recordActionEvent(TrackingActionType.LOGOUT_SYSTEM, TrackingActionTargetType.APP_EVENT,
            null, null, null, null, null, null)
        // Reset to 0 so that later failures pass the retry check again.
        sessionVersionCounter = 0
        loginStateFlow.emit(loggedIn?.session?.loginMethod?.let {
            ResultFailure(it,
                SessionLoginMethodHolder(null))
        } ?: LoginEventNone.INSTANCE)
        clearCredentials()
    }
}
