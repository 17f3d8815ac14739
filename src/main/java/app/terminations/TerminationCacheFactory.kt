/*
 * Each invocation constructs a new a from ServiceLocator's session cache directory, read at that
 * moment.
 */
package app.terminations

import app.provider2.ServiceLocator
import com.instabug.terminations.cache.SessionFileCacheDirectory as a

object TerminationCacheFactory : () -> a {

    override fun invoke(): a {
        return a(
            ServiceLocator.getSessionCacheDirectory()
        )
    }
}
