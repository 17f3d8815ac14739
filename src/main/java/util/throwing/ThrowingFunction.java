package util.throwing;

public interface ThrowingFunction<T, R> {
    /**
     * Callers must handle the checked exceptions that invoke declares.
     */
    R invoke(T value) throws Exception;
}
