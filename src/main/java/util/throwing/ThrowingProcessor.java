package util.throwing;

/**
 * Adds no members; it exists only as a distinct ThrowingFunction type.
 */
public interface ThrowingProcessor extends ThrowingFunction {
}
