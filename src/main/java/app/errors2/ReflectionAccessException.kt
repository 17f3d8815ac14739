/*
 * Wraps an IllegalAccessException, keeping it as the cause of a plain Exception.
 */
package app.errors2

internal class ReflectionAccessException(cause: IllegalAccessException) : Exception(cause) {
}
