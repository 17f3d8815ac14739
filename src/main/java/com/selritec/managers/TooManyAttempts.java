/*
 * Singleton LoginFailure case whose toString returns the fixed text TooManyAttempts.
 */
package com.selritec.managers;

public final class TooManyAttempts extends LoginFailure {
    public static final TooManyAttempts INSTANCE = new TooManyAttempts();

    @Override
    public final String toString() {
        return "TooManyAttempts";
    }
}
