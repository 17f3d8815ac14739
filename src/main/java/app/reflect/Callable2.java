/*
 * Joins the getProperty accessor with the function-like modifier flags, declaring nothing new.
 */
package app.reflect;

public interface Callable2 extends HasProperty, FunctionLike {
}
