/*
 * Wraps a SessionMetadataProvider in a CommonUtils subtype, so it can be passed wherever that type
 * is expected.
 */
package session;

import app.util.CommonUtils;

public final class SessionStateChange extends CommonUtils {
    public final SessionMetadataProvider metadataProvider;

    public SessionStateChange(SessionMetadataProvider sessionMetadataProvider) {
        this.metadataProvider = sessionMetadataProvider;
    }
}
