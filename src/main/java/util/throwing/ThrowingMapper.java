/*
 * Raw ThrowingFunction, so invoke takes and returns Object and may throw.
 */
package util.throwing;

public interface ThrowingMapper extends ThrowingFunction {
}
