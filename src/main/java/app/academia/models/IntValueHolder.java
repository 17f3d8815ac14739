/*
 * Content subtype holding one final int set by its constructor.
 */
package app.academia.models;

public final class IntValueHolder extends Content {
    public final int value;

    public IntValueHolder(int i) {
        this.value = i;
    }
}
