package sessioncache;

/** A session as the cache lists it: its id, start time and serial. */
public final class SessionStamp {
    public final String id;
    public final StartTime startTime;
    public final int serial;

    public SessionStamp(String id, StartTime startTime, int serial) {
        this.id = id;
        this.startTime = startTime;
        this.serial = serial;
    }
}
