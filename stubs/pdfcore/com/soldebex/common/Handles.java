/*
 * Stand-in for the PDF core's native handles (the native document engine can't be had here):
 * the wrapper classes pass long handles to static methods, as they did to native code; this
 * table maps each handle to the Java object of the engine stand-in. 0 is the null handle.
 */
package com.soldebex.common;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Handles {
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final Map<Object, Long> ids = new IdentityHashMap<>();
    private static long next = 1;

    private Handles() {
    }

    /** The handle of the object, made on first use; 0 for null. */
    public static synchronized long of(Object object) {
        if (object == null) {
            return 0L;
        }
        Long id = ids.get(object);
        if (id == null) {
            id = next++;
            ids.put(object, id);
            objects.put(id, object);
        }
        return id;
    }

    /** The object of the handle, null for 0 or an unknown handle. */
    @SuppressWarnings("unchecked")
    public static <T> T get(long handle) {
        return handle == 0L ? null : (T) objects.get(handle);
    }

    /** Drops the handle. */
    public static synchronized void free(long handle) {
        Object object = objects.remove(handle);
        if (object != null) {
            ids.remove(object);
        }
    }
}
