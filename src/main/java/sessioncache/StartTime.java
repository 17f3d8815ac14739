package sessioncache;

/** When a session started, in microseconds since the epoch; 0 is unknown. */
public final class StartTime {
    public final long micros;

    public StartTime(long micros) {
        this.micros = micros;
    }

    public boolean isEmpty() {
        return micros == 0L;
    }
}
