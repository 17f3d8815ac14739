/*
 * Stand-in for Firebase Performance Monitoring's URL connection wrapper (a Google service that
 * isn't served here): the connection is handed back as it is, unmeasured.
 */
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(URLConnection connection) {
        return connection;
    }
}
