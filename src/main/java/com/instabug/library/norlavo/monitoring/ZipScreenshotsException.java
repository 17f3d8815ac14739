/*
 * Turns a failure to zip screenshots into a NorlaVoException with a fixed code and message,
 * keeping the cause.
 */
package com.instabug.library.norlavo.monitoring;

import com.instabug.library.sessionreplay.monitoring.NorlaVoException;

public final class ZipScreenshotsException extends NorlaVoException {
    public ZipScreenshotsException(Throwable th) {
        super("555", "Failed to zip screenshots", th);
    }
}
