/*
 * Declares one dispose method that takes no arguments and returns nothing.
 */
package com.instabug.library.core.eventbus.eventpublisher;

public interface EventDisposable {
    void dispose();
}
