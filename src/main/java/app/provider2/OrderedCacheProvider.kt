/*
 * Creates a j_2 on each call from the ThreadExecutor's ordered executor plus the context, primary
 * directory and fallback directory functions.
 */
package app.provider2

import app.executor.ThreadExecutor

object OrderedCacheProvider : Function0<com.instabug.commons.caching.j_2> {
    override fun invoke() = com.instabug.commons.caching.j_2(
        ThreadExecutor.getInstance().orderedExecutor,
        ApplicationContextProvider,
        PrimaryCacheDirectoryResolver,
        FallbackCacheDirectoryResolver,
    )
}
