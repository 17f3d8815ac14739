package app.exceptions;

/**
 * Thrown when a generic type can't be resolved to a class.
 */
public class TypeResolutionException extends RuntimeException {

    public TypeResolutionException(String message) {
        super(message);
    }
}
