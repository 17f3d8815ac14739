/*
 * Delivers messages and errors to the registered subscribers one at a time on the caller's thread;
 * an exception from one subscriber is logged and does not stop delivery to the rest.
 */
package com.instabug.library.core.eventbus.eventpublisher

import logging.Logger
import java.util.concurrent.ConcurrentHashMap

abstract class EventPublisher {
    /**
     * Maps each consumer to the disposable that unsubscribes it; SubscribeTask adds entries and
     * UnsubscribeTask removes them.
     */
    val subscribers = ConcurrentHashMap<EventConsumer, EventDisposable>()

    fun publish(message: Any?) {
        for (sub in subscribers.keys) {
            try {
                EventPublishTask(sub, message).invoke()
            } catch (e: Exception) {
                Logger.e(e.message ?: "", "IBG-Core", e)
            }
        }
    }
    
    fun publishError(throwable: Throwable){
        // Errors go only to subscribers that also implement EventPublisher2.
        for (sub in subscribers.keys.filterIsInstance<EventPublisher2>()) {
            try {
                ErrorPublishTask(sub, throwable).invoke()
            } catch (e: Exception) {
                Logger.e(e.message ?: "", "IBG-Core", e)
            }
        }
    }
}
