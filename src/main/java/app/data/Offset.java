/*
 * Mutable holder for one int offset, which starts at zero.
 */
package app.data;

public final class Offset { public int offset; }
