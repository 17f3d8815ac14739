/*
 * Singleton AuthSession state whose toString reports NoAccount rather than its class name.
 */
package com.selritec.managers;

public final class LoggedOutState extends AuthSession {
    public static final LoggedOutState INSTANCE = new LoggedOutState();

    @Override
    public final String toString() {
        return "NoAccount";
    }
}
