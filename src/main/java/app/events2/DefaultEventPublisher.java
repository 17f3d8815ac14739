package app.events2;

import com.instabug.library.core.eventbus.eventpublisher.EventPublisher;

/**
 * Adds no members; all behaviour and state come from EventPublisher.
 */
public final class DefaultEventPublisher extends EventPublisher {}
