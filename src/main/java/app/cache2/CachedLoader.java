/*
 * Finds a HeavyLoader in the shared WeakInstanceCache map under its class name. If the entry is
 * missing or its weak referent was collected, it creates and registers a new one, then hands the
 * weight to the static HeavyLoader.load.
 */
package app.cache2;

import app.cache3.HeavyLoader;
import app.cache4.WeakInstanceCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class CachedLoader {
    public static ArrayList loadCache(float weight) {
        Object object;
        // Holding the WeakInstanceCache class lock makes the check and the put one step, so
        // concurrent callers cannot register two instances.
        synchronized (WeakInstanceCache.class) {
            String clsName = HeavyLoader.class.getName();
            HashMap instances = WeakInstanceCache.instances;
            if (instances.containsKey(clsName)) {
                object = ((WeakReference) instances.get(clsName)).get();
            } else {
                object = null;
            }
            if (object == null) {
                object = new HeavyLoader();
                instances.put(clsName, new WeakReference(object));
            }
            object = (HeavyLoader) object;
        }
        return HeavyLoader.load(weight);
    }
}
