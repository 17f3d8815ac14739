package cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Items kept in memory by key, in the order they came; its listeners hear of every change. */
public final class MemoryCache {
    public final String id;
    public final ArrayList<CacheListener> listeners = new ArrayList<>();
    private final LinkedHashMap<String, Object> items = new LinkedHashMap<>();

    public MemoryCache(String id) {
        this.id = id;
    }

    public synchronized List<Object> values() {
        return new ArrayList<>(items.values());
    }

    /** Adds or replaces the item under key. */
    public void put(String key, Object item) {
        Object old;
        synchronized (this) {
            old = items.put(key, item);
        }
        for (CacheListener listener : new ArrayList<>(listeners)) {
            if (old == null) {
                listener.onItemAdded(item);
            } else {
                listener.onItemChanged(item);
            }
        }
    }

    /** Replaces every item at once. */
    public void replaceAll(LinkedHashMap<String, Object> newItems) {
        List<Object> old = values();
        synchronized (this) {
            items.clear();
            items.putAll(newItems);
        }
        for (CacheListener listener : new ArrayList<>(listeners)) {
            listener.onItemsCompared(old, values());
            listener.onDataChanged();
        }
    }
}
