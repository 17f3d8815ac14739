/*
 * Builds a session that shares one process-wide CacheManager through LogFactory's map of weak
 * references, and pairs it with LogFactory's executor and a lock object of its own.
 */
package app.cache5;

import locator.LogFactory;
import cache.CacheManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public final class CacheSession {

    public final CacheManager cacheManager;
    public final ThreadPoolExecutor executor;
    public final Object lock;

    public CacheSession() {
        LogFactory logFactory = LogFactory.instance;
        CacheManager cacheManager;
        // Locking on the LogFactory instance makes the lookup and insert one atomic step, so two
        // sessions built at the same time cannot each create and store their own manager.
        synchronized (logFactory) {
            LinkedHashMap linkedHashMap = LogFactory.cacheMap;
            Reference reference = (WeakReference) linkedHashMap.get("CacheManager");
            Object cached = reference != null ? reference.get() : null;
            // The result is null when the key is missing, the referent has been collected, or the
            // entry holds another type; each case leads to a new manager replacing the entry.
            cacheManager = cached instanceof CacheManager ? (CacheManager) cached : null;
            if (cacheManager == null) {
                cacheManager = new CacheManager();
                linkedHashMap.put("CacheManager", new WeakReference<>(cacheManager));
            }
        }
        ThreadPoolExecutor executor = logFactory.getExecutor();
        this.cacheManager = cacheManager;
        this.executor = executor;
        this.lock = new Object();
    }
}
