/*
 * AuthSession state carrying a LoginPrefsHelper.LoginType. Its toString prefixes the type with
 * NoSession, so a null type prints as "NoSession null".
 */
package com.selritec.managers;

import com.selritec.managers.implementation.LoginPrefsHelper;

import com.selritec.managers.implementation.LoginPrefsHelper.LoginType;

public final class LoginStateWithType extends AuthSession {
    public final LoginPrefsHelper.LoginType loginType;

    public LoginStateWithType(LoginPrefsHelper.LoginType loginType) {
        this.loginType = loginType;
    }

    @Override
    public final String toString() {
        return "NoSession " + this.loginType;
    }
}
