/*
 * Singleton LoginFailure case whose toString returns the fixed text FlaggedUser.
 */
package com.selritec.managers;

public final class FlaggedUser extends LoginFailure {
    public static final FlaggedUser INSTANCE = new FlaggedUser();

    @Override
    public final String toString() {
        return "FlaggedUser";
    }
}
