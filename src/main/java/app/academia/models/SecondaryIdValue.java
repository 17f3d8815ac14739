/*
 * IntValueBase subtype giving its int a separate, distinct type.
 */
package app.academia.models;

public final class SecondaryIdValue extends IntValueBase {
    public SecondaryIdValue(int i) {
        super(i);
    }
}
