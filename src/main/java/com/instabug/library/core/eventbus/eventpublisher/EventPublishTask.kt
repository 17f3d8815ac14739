/*
 * Wraps the delivery of one payload to a consumer's onEvent as a task that runs synchronously when
 * invoked.
 */
package com.instabug.library.core.eventbus.eventpublisher

internal class EventPublishTask(
    private val subscriber: EventConsumer,
    private val payload: Any?
) : () -> Unit {
    fun publish() {
        subscriber.onEvent(payload)
    }

    override fun invoke() {
        publish()
    }
}
