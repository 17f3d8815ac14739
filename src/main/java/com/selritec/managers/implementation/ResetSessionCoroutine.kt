package com.selritec.managers.implementation

import com.selritec.managers.LoginEventNone

internal suspend fun LoginManagerImpl.resetSession() {
    loginStateFlow.emit(LoginEventNone)
    clearCredentials()
    sessionVersion = 0
}
