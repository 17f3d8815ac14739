/*
 * Result variant holding an error message and the Throwable behind it, both fixed at construction.
 */
package util.result;

public final class Failure extends Result {
    public final String message;
    public final Throwable cause;
    public Failure(final String message, final Throwable cause) {
        this.message = message;
        this.cause = cause;
    }
}
