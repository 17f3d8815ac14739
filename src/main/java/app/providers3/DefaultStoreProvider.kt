package app.providers3

import session2.SessionProviders

/**
 * Hands out DefaultComponent.instance rather than building a new component.
 */
object DefaultStoreProvider : Function0<Component> {
    override fun invoke(): Component {
        // Read so that SessionProviders is initialized before the default is handed out
        SessionProviders.instance
        return DefaultComponent.instance
    }
}
