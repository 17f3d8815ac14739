package commons

import app.provider2.ServiceLocator
import com.instabug.commons.caching.SessionCacheDirectory

/** The crash features' way to the shared services of the kit's commons. */
object CommonsLocator {
    /** The sessions cache directory that the kit's service locator holds. */
    fun sessionCacheDirectory(): SessionCacheDirectory = ServiceLocator.getSessionCacheDirectory()
}
