/*
 * IntValueBase subtype that only gives its int a distinct type.
 */
package app.academia.models;

public final class PrimaryIdValue extends IntValueBase {
    public PrimaryIdValue(int i) {
        super(i);
    }
}
