package com.instabug.library.core.eventbus.eventpublisher;

/**
 * Adds no methods; implementers only need onEvent from EventConsumer.
 */
public interface EventPublisher2 extends EventConsumer {
}
