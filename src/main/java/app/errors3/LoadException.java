/*
 * Checked exception with no message, cause or fields, so callers can tell it apart only by its
 * type.
 */
package app.errors3;

public final class LoadException extends Exception {}
