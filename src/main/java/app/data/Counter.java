/*
 * Mutable box around one int count that callers update in place.
 */
package app.data;

public final class Counter { public int count; }
