/*
 * Abstract base that carries one final int fixed at construction.
 */
package app.academia.models;

public abstract class IntValueBase {
    public final int value;

    public IntValueBase(int i) {
        this.value = i;
    }
}
