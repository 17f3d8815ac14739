/*
 * A Runnable that chooses its work by taskKind and casts its untyped target and payload to the
 * types that branch needs. Only kind 0 does anything: it enqueues a kind-0
 * ActivityLifecycleCallback with a fresh SessionState2. Any other kind returns without effect.
 */
package screen.tracing

import android.app.Activity
import fensatix.CrashGuard
import session.SessionState2

internal class MultiTaskRunnable(
    private val taskKind: Int,
    private val target: Any?,
    private val payload: Any?
) : Runnable {
    override fun run() {
        when (taskKind) {
            0 -> {
                // A target or payload of the wrong type makes these casts throw.
                val observer = target as ActivityLoadingObserver
                val activity = payload as Activity
                val sessionState = SessionState2()
                observer.executor.execute(
                    ActivityLifecycleCallback(observer, activity, observer, activity, sessionState, 0)
                )
            }

        }
    }
}
