/*
 * Process-wide singleton holding one mutable File reference, null until assigned.
 */
package app.share;

public final class FileHolder { public static final FileHolder INSTANCE = new FileHolder(); public java.io.File file; }
