package app.lifecycle

import app.executor.ThreadExecutor
import com.instabug.library.core.eventbus.eventpublisher.EventPublisher
import session.SessionEvent

/**
 * The kit's bus of session events (start, end, rating dialog data) for whoever subscribes.
 */
object LifecycleEvents : EventPublisher() {

    /** Hands [event] to the subscribers at once when [immediate], else on the session thread. */
    @JvmStatic
    fun post(event: SessionEvent, immediate: Boolean) {
        if (immediate) publish(event) else ThreadExecutor.execute("v3-session", Runnable { publish(event) })
    }
}
