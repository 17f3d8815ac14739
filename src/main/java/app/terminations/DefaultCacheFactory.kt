/*
 * Creates a new CacheStore each time it is invoked and keeps none itself.
 */
package app.terminations

import app.repro2.CacheStore

object DefaultCacheFactory : () -> CacheStore {
    override fun invoke(): CacheStore {
        return CacheStore()
    }
}
