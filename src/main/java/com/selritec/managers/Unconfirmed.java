/*
 * Singleton LoginFailure case whose toString returns the fixed text Unconfirmed.
 */
package com.selritec.managers;

public final class Unconfirmed extends LoginFailure {
    public static final Unconfirmed INSTANCE = new Unconfirmed();

    @Override
    public final String toString() {
        return "Unconfirmed";
    }
}
