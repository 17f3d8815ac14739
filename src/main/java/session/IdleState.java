/*
 * Stateless CommonUtils subtype, used through its single shared INSTANCE.
 */
package session;

import app.util.CommonUtils;

public final class IdleState extends CommonUtils {
    public static final IdleState INSTANCE = new IdleState();
}
