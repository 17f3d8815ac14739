/*
 * Immutable holder for two booleans, set once in the constructor and read through public final
 * fields.
 */
package app.welsaria;

public final class FlagPair {
    public final boolean first;
    public final boolean second;

    public FlagPair(boolean first, boolean second) {
        super();
        this.first = first;
        this.second = second;
    }
}
