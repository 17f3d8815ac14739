/*
 * Sets login state to none, clears credentials and zeroes sessionVersionCounter.
 */
package com.selritec.managers.implementation

import com.selritec.managers.LoginEventNone

internal suspend fun LoginManagerImpl.resetSession() {
    loginStateFlow.emit(LoginEventNone.INSTANCE)
    clearCredentials()
    sessionVersionCounter = 0
}
