/*
 * Wraps the delivery of one throwable to an EventPublisher2 subscriber's onError as a task that
 * runs when invoked.
 */
package com.instabug.library.core.eventbus.eventpublisher

internal class ErrorPublishTask(
    private val subscriber: EventPublisher2,
    private val bus: Throwable
) : () -> Unit {
    fun publishError() {
        subscriber.onError(bus)
    }

    override fun invoke() {
        publishError()
    }


}
