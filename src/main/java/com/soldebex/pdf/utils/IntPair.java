/*
 * Immutable pair of ints compared by value, fit for use as a hash key.
 */
package com.soldebex.pdf.utils;

public final class IntPair {
    public final int first;

    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof IntPair) {
            IntPair p = (IntPair) obj;
            return this.first == p.first && this.second == p.second;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: (2, 3) hashes to 65; pairs like (0, 31) and (1, 0) share a hash, and equals
        // tells them apart.
        return this.first * 31 + this.second;
    }
}
