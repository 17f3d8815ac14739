/*
 * Supplies SessionStoreImpl as the store, touching SessionProviders first, which loads that
 * object.
 */
package app.executor2

import session2.SessionProviders
import app.session2.SessionStore
import app.session2.SessionStoreImpl

object SessionStoreProvider : () -> SessionStore {
    override fun invoke(): SessionStore {
        SessionProviders
        return SessionStoreImpl
    }
}
