/*
 * Handles an auth error on the main thread: bumps and logs the login manager's counter, then
 * launches authFailureLogout with the current state.
 */
package com.selritec.managers.implementation

import com.selritec.managers.LoggedInState
import com.soldebex.pdf.controls.t2_2
import app.debug.Assertions.checkMainThread
import kotlinx.coroutines.launch

class AuthErrorReference(private val loginManager: LoginManagerImpl) : () -> Unit {

    override fun invoke() {
        checkMainThread()
        loginManager.sessionVersionCounter++
        t2_2.n("onAuthError: error count: ${loginManager.sessionVersionCounter}")
        // Null unless the current login state is a LoggedInState.
        val authError = (loginManager.credentialStore.loginState.value as? LoggedInState)
        loginManager.launch { loginManager.authFailureLogout(authError) }
    }
}
