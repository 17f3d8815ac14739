/*
 * Runs one of three steps on a ViewerSetup, chosen by mode. Mode 0 initializes the target when its
 * cache reports the feature enabled. Otherwise it removes the loader from the prefs helper's lock
 * holder, the controller from the registry's content listeners and the pending callback from the
 * holder's callbacks, nulls both fields, then invokes a shared FlowCleanupAction. Mode 1 only
 * invokes a second shared action, and any other mode initializes when enabled. Each shared action
 * is held through a WeakReference and rebuilt under a lock on ServiceProvider's class once it is
 * gone.
 */
package app.scheduler

import app.appflow.FlowCleanupAction
import app.appflow.FlowTask
import app.common.EmptyPayload
import app.provider.ServiceProvider
import com.soldebex.pdf.controls.m2_2
import java.lang.ref.WeakReference

internal class ListenerReleaseTask(
    private val target: ViewerSetup,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Any mode other than 0 or 1, negatives included, takes the last branch, which initializes
        // when enabled and otherwise does nothing.
        when (mode) {
            0 -> {
                val t = target
                val enabled = t.cache.isFeatureEnabled()
                if (enabled) {
                    t.initialize()
                } else {
                    val l = t.loader
                    val prefs = ServiceProvider.getPrefsHelper()
                    (prefs.lockHolder as MutableSet<Any?>).remove(l)
                    val h = t.controller
                    if (h != null) {
                        (t.registry.contentListeners as MutableSet<Any?>).remove(h)
                    }
                    t.controller = null
                    val r1 = t.pendingCallback
                    if (r1 != null) {
                        t.holder.callbacks.remove(r1)
                    }
                    t.pendingCallback = null
                    t.settings
                    // Reuse the cached action while it is still reachable, else create and cache a new one
                    var cached: Any? = m2_2.h?.get()
                    if (cached == null) {
                        // The reference is read again inside the lock so threads that both saw
                        // null do not each build an action; if the handler is null nothing is
                        // cached and the invoke is skipped.
                        synchronized(ServiceProvider::class.java) {
                            cached = m2_2.h?.get()
                            if (cached == null) {
                                val handler = m2_2.b()
                                val created = if (handler != null) FlowCleanupAction(handler, 1) else null
                                if (created != null) {
                                    m2_2.h = WeakReference(created)
                                }
                                cached = created
                            }
                        }
                    }
                    (cached as FlowTask?)?.invoke(EmptyPayload)
                }
            }
            1 -> invokeCachedCallback()
            else -> {
                val t = target
                val enabled = t.cache.isFeatureEnabled()
                if (enabled) {
                    t.initialize()
                }
            }
        }
    }

    private fun invokeCachedCallback() {
        target.sink
        // Reuse the cached action while it is still reachable, else create and cache a new one
        var cached: Any? = m2_2.i_3?.get()
        if (cached == null) {
            synchronized(ServiceProvider::class.java) {
                cached = m2_2.i_3?.get()
                if (cached == null) {
                    val handler = m2_2.b()
                    val created = if (handler != null) FlowCleanupAction(handler, 0) else null
                    if (created != null) {
                        m2_2.i_3 = WeakReference(created)
                    }
                    cached = created
                }
            }
        }
        (cached as FlowTask?)?.invoke(EmptyPayload)
    }
}
