/*
 * Mutable holder for one String label, which starts out null.
 */
package app.data;

public final class LabelInfo { public String label; }
