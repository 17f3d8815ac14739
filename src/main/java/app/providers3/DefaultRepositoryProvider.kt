package app.providers3

import app.lifecycle.DefaultStore
import app.lifecycle.Store
import session2.SessionProviders

/**
 * Hands out DefaultStore.instance rather than building a new store.
 */
object DefaultRepositoryProvider : Function0<Store> {
    override fun invoke(): Store {
        // Read so that SessionProviders is initialized before the default is handed out
        SessionProviders.instance
        return DefaultStore.instance
    }
}
