/*
 * Turns a screenshot compression failure into a NorlaVoException with a fixed code and message,
 * keeping the cause.
 */
package com.instabug.library.norlavo.monitoring;

import com.instabug.library.sessionreplay.monitoring.NorlaVoException;

public final class CompressScreenshotException extends NorlaVoException {
    public CompressScreenshotException(Throwable th) {
        super("552", "Failed to compress screenshot", th);
    }
}
