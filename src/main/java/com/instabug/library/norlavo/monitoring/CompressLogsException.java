/*
 * Turns a failed compression of the logs file into a NorlaVoException with a fixed code and
 * message, keeping the cause.
 */
package com.instabug.library.norlavo.monitoring;

import com.instabug.library.sessionreplay.monitoring.NorlaVoException;

public final class CompressLogsException extends NorlaVoException {
    public CompressLogsException(Throwable th) {
        super("554", "Failed to compress logs file", th);
    }
}
