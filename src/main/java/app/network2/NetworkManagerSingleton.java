/*
 * Lazily builds one shared holder around a NetworkManager. Because getInstance is synchronized and
 * fills the holder before publishing it, concurrent first calls build a single fully set-up
 * instance.
 */
package app.network2;

import com.instabug.library.networkv2.NetworkManager;

public final class NetworkManagerSingleton {

    public static NetworkManagerSingleton instance;

    public NetworkManager networkManager;

    public static synchronized NetworkManagerSingleton getInstance() {
        if (instance == null) {
            NetworkManagerSingleton created = new NetworkManagerSingleton();
            created.networkManager = new NetworkManager();
            instance = created;
        }
        return instance;
    }
}
