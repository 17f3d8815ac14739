/*
 * Exposes shared instances: three values come from AttachmentPaths.createLazy over the factory
 * objects. A c_2 is reused through a weak reference keyed by its class name, so a new one is built
 * only after the previous one is collected.
 */
package app.terminations

import app.attachments.AttachmentPaths
import app.repro2.UserStepsListener
import com.instabug.terminations.cache.c_2
import java.lang.ref.WeakReference

object TerminationCacheRegistry {

    // Instances are held weakly, keyed by their class name
    val weakCache = mutableMapOf<String, WeakReference<Any>>()

    fun getWeakCached(key: String): Any? = weakCache[key]?.get()

    val cacheManagerLazy = AttachmentPaths.createLazy(ReportCacheFactory)
    val cacheStoreLazy = AttachmentPaths.createLazy(DefaultCacheFactory)

    val terminationCacheLazy = AttachmentPaths.createLazy(TerminationCacheFactory)

    /**
     * This cast throws ClassCastException unless the ReportCacheFactory product implements
     * UserStepsListener.
     */
    fun getCacheManager(): UserStepsListener = cacheManagerLazy.value as UserStepsListener

    @Synchronized
    fun getTerminationCache(): c_2 {
        // @Synchronized makes the lookup and store one step, so two threads cannot both miss and
        // each create an instance.
        val key = c_2::class.toString()
        val cached = getWeakCached(key) as c_2?
        if (cached != null) return cached

        val value = c_2()
        weakCache[key] = WeakReference(value)
        return value
    }
}
