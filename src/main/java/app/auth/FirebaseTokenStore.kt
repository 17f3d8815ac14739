package app.auth

/** A store that a cache cleanser (app.cache.CacheCleanser) empties once every tracked flag is set. */
interface FirebaseTokenStore {
    fun clear()
}
