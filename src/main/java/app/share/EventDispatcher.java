/*
 * Hands a permission request to BugPlugin.c, but only when the static registry has a non-null
 * SendDataToRecordingService entry.
 */
package app.share;

import com.instabug.bug.BugPlugin;

import java.util.HashMap;

public abstract class EventDispatcher {
    public static final HashMap registry = new HashMap();
    public static final void postEvent(PermissionRequest request) {
        if (registry.get("SendDataToRecordingService") != null) {
            // Any Exception from the call is caught here, so postEvent does not throw it.
            try { BugPlugin.c(request); } catch (Exception e) { androidx.privacysandbox.ads.adservices.java.internal.a.A(e, new StringBuilder("Something went wrong while post event "), "IBG-Core"); }
        }
    }
}
