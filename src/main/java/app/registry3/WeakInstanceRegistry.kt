/*
 * Hands out shared instances of a session cache and a report store. Each is held only through a
 * weak reference in a map keyed by its class name, so it can be collected once no caller holds it
 * and is rebuilt on the next access. Both getters run under the registry object's lock while they
 * read and write that map. Two further values are built lazily, once.
 */
package app.registry3

import app.cache.SessionCache
import app.report.DefaultReportStore
import app.report.ReportStore
import app.telemetry.TelemetryConfig
import app.telemetry.TelemetryStore
import app.telemetry.VisualStep
import java.lang.ref.WeakReference

object WeakInstanceRegistry {

    private val referenceCache = mutableMapOf<String, Any?>()

    /**
     * Returns null both when nothing is stored under key and when the stored referent has already
     * been collected, so callers treat either case as a miss. The cast holds because the getters
     * below only ever store WeakReference values.
     */
    private fun getCachedReference(key: String): Any? {
        referenceCache[key]?.let {
            return (it as WeakReference<*>).get()
        }

        return null
    }

    @JvmStatic
    val sessionCache: SessionCache
        get() {
            return synchronized(this) {
                val key = SessionCache::class.toString()
                val existingInstance = getCachedReference(key)

                if (existingInstance != null) {
                    return existingInstance as SessionCache
                }

                val newInstance = SessionCache()
                // Only a weak reference is kept, so the returned strong reference is what keeps
                // the instance alive. Two calls made far apart may therefore get different
                // instances.
                referenceCache[key] = WeakReference<SessionCache>(newInstance)
                newInstance
            }
        }



    val sharedStore: VisualStep
                by lazy {
                    TelemetryConfig()
                }

    val weakCache: ReportStore
        @Synchronized get() {
            val key = ReportStore::class.toString()
            val existingInstance = getCachedReference(key)

            if (existingInstance != null) {
                return existingInstance as ReportStore
            }

            val newInstance = DefaultReportStore()
            referenceCache[key] = WeakReference(newInstance)
            return newInstance
        }


    private val sessionHolder: VisualStep
                by lazy {
                    TelemetryStore()
                }
}
