/*
 * Gives a session's app version, OS, id, user uuid and start times to the SessionMetadata
 * interface. Each call reads from the wrapped Session, so the values follow that session's current
 * fields. The reported version is always the constant "V3".
 */
package session;

import metadata.SessionMetadata;

public final class SessionMetadataProvider implements SessionMetadata {
    public final Session session;

    public SessionMetadataProvider(Session session) {
        this.session = session;
    }

    @Override // metadata.SessionMetadata
    public final String getAppVersion() {
        return this.session.appData.appVersion;
    }

    @Override // metadata.SessionMetadata
    public final String getId() {
        return this.session.id;
    }

    @Override // metadata.SessionMetadata
    public final String getOs() {
        return this.session.appData.os;
    }

    @Override // metadata.SessionMetadata
    public final long getStartNanoTime() {
        // The nano time is taken directly from the start time, with no choice between primary and
        // secondary values.
        return this.session.startTime.nanoTime;
    }

    @Override // metadata.SessionMetadata
    public final long getStartTimestampMicros() {
        // Uses the primary start timestamp when the start time reports that it has one, and falls
        // back to the secondary timestamp otherwise.
        SessionStartTime startTime = this.session.startTime;
        if (startTime.hasPrimaryTimestamp()) {
            return startTime.primaryTimestampMicros;
        }
        return startTime.secondaryTimestampMicros;
    }

    @Override // metadata.SessionMetadata
    public final String getUuid() {
        return this.session.userData.uuid;
    }

    @Override // metadata.SessionMetadata
    public final String getVersion() {
        return "V3";
    }
}
