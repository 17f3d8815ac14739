/*
 * Holds one mutable boolean flag, false until a caller sets it.
 */
package app.settings3;

public final class FlagHolder {

    public boolean enabled;
}
