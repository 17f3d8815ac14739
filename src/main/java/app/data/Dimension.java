/*
 * Immutable wrapper holding one int pixels value, fixed at construction.
 */
package app.data;

public final class Dimension { public final int pixels; public Dimension(int pixels) { this.pixels = pixels; } }
