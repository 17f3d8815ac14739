package interceptors

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * With offlineOn, a request that can't reach the network is answered from the HTTP cache when it
 * holds one; with offlineOff, every request bypasses the cache.
 */
class CacheInterceptor : Interceptor {
    var offlineOn = false
    var offlineOff = false

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = if (offlineOff) {
            chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build()
        } else chain.request()
        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            if (!offlineOn) throw e
            val cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
            if (cached.code == 504) throw e.also { cached.close() }
            cached
        }
    }
}
