package We;

import java.util.LinkedHashMap;

/**
 * Builder of a map from keys to providers (shrunk name), such as the view model classes to the
 * providers that create them. {@link #a} holds the entries in insertion order.
 */
public final class c_2 {
    public final LinkedHashMap<Object, javax.inject.Provider<?>> a;

    public c_2(int expectedSize) {
        this.a = new LinkedHashMap<>(Math.max(expectedSize, 4));
    }

    /** Adds one entry and returns this builder. */
    public c_2 b(Object key, javax.inject.Provider<?> provider) {
        a.put(key, provider);
        return this;
    }
}
