/*
 * Turns a failed session-replay log write into a NorlaVoException with a fixed code and message,
 * keeping the cause.
 */
package com.instabug.library.norlavo.monitoring;

import com.instabug.library.sessionreplay.monitoring.NorlaVoException;

public final class WriteLogException extends NorlaVoException {
    public WriteLogException(Throwable th) {
        super("551", "Failed to write SR log.", th);
    }
}
