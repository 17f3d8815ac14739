package app.events2;

import com.instabug.library.core.eventbus.eventpublisher.e;

/**
 * Adds no members; all behaviour and state come from e.
 */
public final class DefaultEventPublisher extends e {}
