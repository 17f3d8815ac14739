/*
 * Process-wide set made thread-safe per call; iterating it still needs synchronizing on the set.
 */
package app.registry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class SessionRegistry {
    public static final Set openSessions = Collections.synchronizedSet(new HashSet());
}
