package cache;

import java.util.HashMap;

/** The kit's memory caches by id; the chats screens listen to the chats cache ("chats_memory_cache"). */
public final class CacheRegistry {
    public static final String CHATS = "chats_memory_cache";
    private static final CacheRegistry INSTANCE = new CacheRegistry();
    private final HashMap<String, MemoryCache> caches = new HashMap<>();

    public static CacheRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized MemoryCache getCache(String id) {
        return caches.get(id);
    }

    /** The cache under id, made on first use. */
    public synchronized MemoryCache getOrCreate(String id) {
        MemoryCache cache = caches.get(id);
        if (cache == null) {
            cache = new MemoryCache(id);
            caches.put(id, cache);
        }
        return cache;
    }

    /** Subscribes listener to the chats cache; there is nothing to subscribe to before it exists. */
    public void addListener(CacheListener listener) {
        MemoryCache cache = getCache(CHATS);
        if (cache == null) {
            throw new IllegalArgumentException("No cache with this key: " + CHATS);
        }
        if (!cache.listeners.contains(listener)) {
            cache.listeners.add(listener);
        }
    }
}
