/*
 * Keeps one ClockSource, fixed at construction, in a public final field.
 */
package com.instabug.commons.threading;

import app.util.ClockSource;

public final class ThreadTaskHolder {
    public final ClockSource task;

    public ThreadTaskHolder(ClockSource clockSource) {
        this.task = clockSource;
    }
}
