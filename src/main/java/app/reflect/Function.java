/*
 * Joins the getProperty accessor with the function-like modifier flags, declaring nothing new.
 */
package app.reflect;

public interface Function extends HasProperty, FunctionLike {
}
