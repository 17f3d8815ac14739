package app.executor2;

import java.util.Set;

import kotlin.collections.I_2;

public final class ReservedKeys implements FetchRequestsTask {
    public static final ReservedKeys INSTANCE = new ReservedKeys();
    /**
     * Holds the key names id, pid and rp, built once when the class loads.
     */
    public static final Set reservedKeys = I_2.p(new String[]{"id", "pid", "rp"});
}
