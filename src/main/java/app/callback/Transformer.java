/*
 * Declares a one-method callback that maps one object to another.
 */
package app.callback;

public interface Transformer {
    Object transform(Object input);
}
