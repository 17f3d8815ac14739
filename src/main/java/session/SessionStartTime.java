package session;

/**
 * When a session started: the monotonic nano time, the primary timestamp (0 when the kit has
 * none) and the device clock's timestamp, both in microseconds.
 */
public final class SessionStartTime {
    public final long nanoTime;
    public final long primaryTimestampMicros;
    public final long secondaryTimestampMicros;

    public SessionStartTime(long nanoTime, long primaryTimestampMicros, long secondaryTimestampMicros) {
        this.nanoTime = nanoTime;
        this.primaryTimestampMicros = primaryTimestampMicros;
        this.secondaryTimestampMicros = secondaryTimestampMicros;
    }

    public boolean hasPrimaryTimestamp() {
        return primaryTimestampMicros != 0;
    }
}
