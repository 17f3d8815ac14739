/*
 * Caches the hashCode of an x.b_2. Each overridden method that writes clears the cache before
 * delegating, so the next hashCode recomputes. Zero also means not computed, so a map whose real
 * hash is 0 is recomputed on every call.
 */
package app.io;

public final class CachedHashMap extends x.b_2 {

    /**
     * 0 means not yet computed since the last change.
     */
    public int cachedHashCode;

    public CachedHashMap() {
        super(0);
    }

    @Override
    public void clear() {
        cachedHashCode = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        if (cachedHashCode == 0) {
            cachedHashCode = super.hashCode();
        }
        return cachedHashCode;
    }

    @Override
    public void i(x.b_2 other) {
        cachedHashCode = 0;
        super.i(other);
    }

    @Override
    public Object j(int index) {
        cachedHashCode = 0;
        return super.j(index);
    }

    @Override
    public Object k(int index, Object value) {
        cachedHashCode = 0;
        return super.k(index, value);
    }

    @Override
    public Object put(Object key, Object value) {
        cachedHashCode = 0;
        return super.put(key, value);
    }
}
