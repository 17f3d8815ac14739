/*
 * Clears a token store only when every integer-keyed completion flag is set, and then resets each
 * flag to false so that the next round has to set them all again. Any throwable raised along the
 * way is caught. The outcome of either path is handed to a failure logger.
 */
package app.cache;

import app.auth.FirebaseTokenStore;
import app.executor.OrderedExecutor;
import app.logging.InstabugLogger;

import Cf.m_2;
import Cf.v_2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CacheCleanser {

    public final FirebaseTokenStore evictor;
    /**
     * Keys are read as Number and values are cast to Boolean in cleanse; a value of any other type
     * throws inside the try and reaches the logger as a failure.
     */
    public final LinkedHashMap flags;
    public final OrderedExecutor scope;

    public CacheCleanser(OrderedExecutor executor, FirebaseTokenStore storeEvictor) {
        this.scope = executor;
        this.evictor = storeEvictor;
        this.flags = new LinkedHashMap();
    }

    // Clears the store only once every tracked flag is set, then resets all flags.
    public final void cleanse() {
        Object valueOf;
        LinkedHashMap map = this.flags;
        try {
            boolean allDone = true;
            // An empty map leaves allDone true, so the store is cleared even when no flags are
            // tracked.
            if (!map.isEmpty()) {
                Iterator it = map.entrySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (!((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue()) {
                            allDone = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (allDone) {
                this.evictor.clear();
                Iterator it2 = map.keySet().iterator();
                while (it2.hasNext()) {
                    // Replacing the value of an existing key in an insertion-ordered LinkedHashMap
                    // is not a structural change, so this put does not invalidate the keySet
                    // iterator.
                    map.put(((Number) it2.next()).intValue(), Boolean.FALSE);
                }
            }
            valueOf = Cf.l_2.constructor_impl(v_2.a);
        } catch (Throwable th) {
            valueOf = Cf.l_2.constructor_impl(m_2.a(th));
        }
        // Reached on both paths, with either the success value or the wrapped throwable.
        InstabugLogger.logFailure("Couldn't cleanse", null, 6, valueOf);
    }
}
