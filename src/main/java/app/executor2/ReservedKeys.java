/*
 * Singleton holding a mutable set of the reserved key strings id, pid and rp, which callers may
 * extend.
 */
package app.executor2;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class ReservedKeys {
    public static final ReservedKeys INSTANCE = new ReservedKeys();
    public final Set reservedKeys = SetsKt.mutableSetOf(new String[]{"id", "pid", "rp"});
}
