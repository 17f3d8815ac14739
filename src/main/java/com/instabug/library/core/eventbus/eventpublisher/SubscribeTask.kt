/*
 * Registers a consumer on an EventPublisher together with a disposable that removes it again
 * through UnsubscribeTask; an exception during removal is logged, not thrown.
 */
package com.instabug.library.core.eventbus.eventpublisher

import logging.Logger

class SubscribeTask(
    private val bus: EventPublisher,
    private val subscriber: EventConsumer,
) : () -> Unit {

    fun subscribe() {
        // A consumer that is already registered keeps its first disposable, so subscribing it
        // again changes nothing.
        if (bus.subscribers[subscriber] == null) {
            bus.subscribers[subscriber] = EventDisposable {
                try {
                    UnsubscribeTask(bus, subscriber).invoke()
                } catch (e: Exception) {
                    Logger.e(e.message ?: "", "IBG-Core", e)
                }
            }
        }
    }

    override fun invoke() {
        subscribe()
    }

    class UnsubscribeTask(
        private val bus: EventPublisher,
        private val subscriber: EventConsumer,
    ) : () -> Unit {
        fun unsubscribe() {
            bus.subscribers.remove(subscriber)
        }
        override fun invoke() {
            unsubscribe()
        }
    }
}
