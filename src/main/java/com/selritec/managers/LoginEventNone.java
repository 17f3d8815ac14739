/*
 * Singleton SessionEvent whose toString returns SignOut, not a name matching its class.
 */
package com.selritec.managers;

public final class LoginEventNone extends SessionEvent {
    public static final LoginEventNone INSTANCE = new LoginEventNone();

    @Override
    public final String toString() {
        return "SignOut";
    }
}
