/*
 * Hands out one shared CachedLoader, kept in a static map by class name behind a WeakReference.
 * Synchronized access gives concurrent callers the same instance while it is still reachable, and
 * a new one is made after it is collected.
 */
package app.cache4;

import app.cache2.CachedLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class WeakInstanceCache {

    public static final HashMap instances = new HashMap();

    public static synchronized CachedLoader getInstance() {
        String key = CachedLoader.class.getName();
        Object obj = null;
        if (instances.containsKey(key)) {
            obj = ((WeakReference) instances.get(key)).get();
        }
        if (obj == null) {
            obj = new CachedLoader();
            instances.put(key, new WeakReference(obj));
        }
        return (CachedLoader) obj;
    }
}
