/*
 * Generic ThrowingFunction alias adding no methods; invoke may throw any Exception.
 */
package util.throwing;

public interface ThrowingReducer<T, R> extends ThrowingFunction<T, R> {
}
