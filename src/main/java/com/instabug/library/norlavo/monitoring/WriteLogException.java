package com.instabug.library.norlavo.monitoring;

public final class WriteLogException extends NorlaVoException {
    public WriteLogException(Throwable th) {
        // Code 551; each monitoring exception uses its own distinct code.
        super("551", "Failed to write SR log.", th);
    }
}
