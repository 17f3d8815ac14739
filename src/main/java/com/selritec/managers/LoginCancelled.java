/*
 * Singleton LoginFailure case whose toString returns the fixed text LoginCancelled.
 */
package com.selritec.managers;

public final class LoginCancelled extends LoginFailure {
    public static final LoginCancelled INSTANCE = new LoginCancelled();

    @Override
    public final String toString() {
        return "LoginCancelled";
    }
}
