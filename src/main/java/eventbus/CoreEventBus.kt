package eventbus

import com.instabug.library.core.eventbus.eventpublisher.EventPublisher

/** The kit's core event bus (the event-bus variants of AbstractAnnotationLoader hold one). */
class CoreEventBus : EventPublisher() {
    /** Hands [event] to every subscriber. */
    fun post(event: Any?) = publish(event)
}
