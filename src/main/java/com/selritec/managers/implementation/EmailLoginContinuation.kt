package com.selritec.managers.implementation

import com.selritec.managers.ResultSuccess
import com.selritec.managers.SessionEvent

/**
 * Saves the account info of a successful e-mail login together with the entered password.
 */
internal suspend fun LoginManagerImpl.emailLogin(loginEvent: SessionEvent, password: String):
        Unit = with(this){
    // Throws unless the event is a ResultSuccess.
    saveAccountInfo(loginEvent as ResultSuccess, password, LoginPrefsHelper.LoginType.EMAIL)
}
