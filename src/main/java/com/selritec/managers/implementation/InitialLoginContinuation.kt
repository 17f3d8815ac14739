package com.selritec.managers.implementation

import com.selritec.managers.AuthSession
import com.selritec.managers.LoginStateWithType

/**
 * Refreshes the session with the login type of the initial login state.
 */
internal suspend fun LoginManagerImpl.initialLogin(initialLoginState: AuthSession?) {
    // Throws unless the state is a LoginStateWithType; null also fails.
    refreshSession((initialLoginState as LoginStateWithType).loginType)
}
