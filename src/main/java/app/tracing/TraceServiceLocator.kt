/*
 * Creates on demand and caches one shared ActivityLifecycleDispatcher and one shared
 * UiTraceHandler, both guarded by double-checked locking on the ServiceProvider class lock.
 */
package app.tracing

import android.os.Handler
import android.os.Looper
import app.provider.ServiceProvider
import frames.UiTraceHandler
import app.lifecycle2.ActivityLifecycleDispatcher
import java.lang.ref.WeakReference

object TraceServiceLocator {

    @JvmField
    var spareReference: WeakReference<*>? = null

    @Volatile
    @JvmField
    var spanCache: ActivityLifecycleDispatcher? = null

    @Volatile
    @JvmField
    var uiTraceHandler: UiTraceHandler? = null

    /**
     * This is set by getSpanCache while the object initializes, so it holds the instance stored in
     * spanCache at that moment. Because spanCache is a public var, reassigning it later does not
     * change this field.
     */
    @JvmField
    val lifecycleDispatcher: ActivityLifecycleDispatcher = getSpanCache()

    @JvmStatic
    fun getSpanCache(): ActivityLifecycleDispatcher {
        if (spanCache == null) {
            synchronized(ServiceProvider::class.java) {
                // The check is repeated under the lock so that two threads which both saw null
                // still create only one instance. @Volatile makes that write visible to the
                // unlocked first check.
                if (spanCache == null) {
                    spanCache = ActivityLifecycleDispatcher()
                }
            }
        }
        return spanCache!!
    }

    @JvmStatic
    fun getUiTraceHandler(): UiTraceHandler {
        if (uiTraceHandler == null) {
            synchronized(ServiceProvider::class.java) {
                if (uiTraceHandler == null) {
                    uiTraceHandler = UiTraceHandler(
                        Handler(Looper.getMainLooper()),
                        ServiceProvider.getExecutor("ui-traces-ordered-executor"),
                        ServiceProvider.configHelper
                    )
                }
            }
        }
        return uiTraceHandler!!
    }

}
