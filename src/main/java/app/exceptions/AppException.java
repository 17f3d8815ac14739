/*
 * Checked exception whose two constructors take either no message or one.
 */
package app.exceptions;

public class AppException extends Exception {

    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }
}
