/*
 * Holds a SwitchedTask and a DebugLogger for throttling one popup type.
 */
package com.selritec.managers.implementation;

import app.deeplink.DebugLogger;
import app.report.SwitchedTask;

import java.util.concurrent.TimeUnit;

public final class PopupThrottle {
    /**
     * Throttle window of one minute, which is 60000 milliseconds.
     */
    public static final long THROTTLE_MILLIS = TimeUnit.MINUTES.toMillis(1L);
    public final SwitchedTask store;
    public final DebugLogger clock;

    public PopupThrottle(SwitchedTask store, DebugLogger clock) {
        this.store = store;
        this.clock = clock;
    }
}
