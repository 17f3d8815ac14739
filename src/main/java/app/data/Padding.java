/*
 * Mutable holder for one int padding value, starting at zero.
 */
package app.data;

public final class Padding { public int padding; }
