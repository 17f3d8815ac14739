/*
 * Keeps two lazily created CachedExecutor instances, each built with argument 5. Both getters lock
 * the class object, so two concurrent first calls cannot create two instances of the same one.
 */
package app.tasks3;

import app.core2.AbstractAnnotationLoader;

public final class CachedExecutor extends AbstractAnnotationLoader {
    public static CachedExecutor primaryInstance = null;
    public static CachedExecutor secondaryInstance = null;

    public CachedExecutor(int i) {
        super(i);
    }

    public static synchronized CachedExecutor getInstance() {
        CachedExecutor cachedExecutor;
        // This block takes the same class lock that the synchronized method already holds; the
        // lock is reentrant, so the nesting never blocks.
        synchronized (CachedExecutor.class) {
            if (primaryInstance == null) {
                primaryInstance = new CachedExecutor(5);
            }
            cachedExecutor = primaryInstance;
        }
        return cachedExecutor;
    }

    public static synchronized CachedExecutor getSecondaryInstance() {
        if (secondaryInstance == null) {
            secondaryInstance = new CachedExecutor(5);
        }
        return secondaryInstance;
    }
}
