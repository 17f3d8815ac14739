/*
 * Extends raw ThrowingMapper without additions, so invoke works on Object.
 */
package util.throwing;

public interface ThrowingTransformer extends ThrowingMapper {
}
