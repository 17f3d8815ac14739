package com.instabug.library.core.eventbus.eventpublisher;

/**
 * A consumer that also hears the errors a publisher reports.
 */
public interface EventPublisher2 extends EventConsumer {
    void onError(Throwable throwable);
}
