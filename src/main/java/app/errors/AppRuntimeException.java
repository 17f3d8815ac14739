package app.errors;

/**
 * Unchecked exception that either wraps another exception as its cause or carries a message.
 */
public final class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(Exception exc) {
        super(exc);
    }

    public AppRuntimeException(String str) {
        super(str);
    }
}
