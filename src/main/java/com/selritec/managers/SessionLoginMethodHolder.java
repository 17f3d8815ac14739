/*
 * LoginFailure for invalid credentials that turns the given string into a LoginProvider by looking
 * it up in LoginProvider.stringMap.
 */
package com.selritec.managers;

public final class SessionLoginMethodHolder extends LoginFailure {
    public final LoginProvider provider;

    public SessionLoginMethodHolder(String str) {
        LoginProvider.Companion.getClass();
        // A string with no entry in stringMap leaves provider null, and toString then ends in
        // "null".
        this.provider = (LoginProvider) LoginProvider.stringMap.get(str);
    }

    @Override
    public final String toString() {
        return "InvalidCredentials " + this.provider;
    }
}
