/*
 * Turns a failure to store a session-replay screenshot into a NorlaVoException with a fixed code
 * and message, keeping the cause.
 */
package com.instabug.library.norlavo.monitoring;

import com.instabug.library.sessionreplay.monitoring.NorlaVoException;

public final class StoreScreenshotException extends NorlaVoException {
    public StoreScreenshotException(Throwable th) {
        super("553", "Failed to store SR screenshot.", th);
    }
}
