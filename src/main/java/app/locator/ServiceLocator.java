/*
 * Fetches the ServiceLocator that FirebaseAppInfo returns for its class key, under a lock on this
 * class.
 */
package app.locator;

import app.platform.FirebaseAppInfo;

public abstract class ServiceLocator {

    public static synchronized ServiceLocator obtain(FirebaseAppInfo firebaseApp) {
        return (ServiceLocator) firebaseApp.get(ServiceLocator.class);
    }
}
