/*
 * Turns a failure to finalize old session-replay sessions into a NorlaVoException with a fixed
 * code and message, keeping the cause.
 */
package com.instabug.library.norlavo.monitoring;

import com.instabug.library.sessionreplay.monitoring.NorlaVoException;

public final class FinalizeSessionsException extends NorlaVoException {
    public FinalizeSessionsException(Throwable th) {
        super("571", "Failed to finalized old SR sessions", th);
    }
}
