/*
 * Creates a new SessionProvider on each call, built without arguments.
 */
package app.provider2

import app.sessions.SessionProvider

object SessionProviderFactory : Function0<SessionProvider> {
    override fun invoke() = SessionProvider()
}
