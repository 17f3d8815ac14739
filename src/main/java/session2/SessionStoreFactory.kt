/*
 * Initializer for SessionProviders.sessionStoreLazy that returns a new RateLimitSessionFilter
 * built without arguments.
 */
package session2

import app.executor2.RateLimitSessionFilter
import app.executor2.SessionStoreProvider

object SessionStoreFactory : Function0<RateLimitSessionFilter> {
    override fun invoke(): RateLimitSessionFilter {
        val sessionProviders = SessionProviders

        val sessionStoreProvider = SessionStoreProvider

        return RateLimitSessionFilter()
    }
}
