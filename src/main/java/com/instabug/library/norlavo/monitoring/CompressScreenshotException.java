package com.instabug.library.norlavo.monitoring;

public final class CompressScreenshotException extends NorlaVoException {
    public CompressScreenshotException(Throwable th) {
        // Code 552; each monitoring exception uses its own distinct code.
        super("552", "Failed to compress screenshot", th);
    }
}
