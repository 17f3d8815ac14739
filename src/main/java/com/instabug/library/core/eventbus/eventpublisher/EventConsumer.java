/*
 * Declares one callback that receives each event as a plain Object.
 */
package com.instabug.library.core.eventbus.eventpublisher;

public interface EventConsumer {
    void onEvent(Object obj);
}
