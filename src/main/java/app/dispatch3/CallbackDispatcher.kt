/*
 * Adapts one target to the platform's back-invoked callback: `onBackInvoked` uses `kind` to pick
 * how `target` is called. The target's runtime type must match its kind, or the cast throws
 * `ClassCastException`.
 */
package app.dispatch3

import android.window.OnBackInvokedCallback
import app.compat.BackInvokeTarget

/**
 * Back-invoked callback whose action on [target] is chosen by [kind].
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        when (kind) {
            0 -> (target as BackgroundTask).onBack()
            1 -> (target as () -> Unit)()
            2 -> (target as BackInvokeTarget).handleBackInvoked()
            else -> (target as Runnable).run()
        }
    }
}
