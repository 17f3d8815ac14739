package state;

/**
 * The timings of a session part: when it started and ended, and how long it lasted.
 */
public abstract class SessionState2 {
    public abstract long getStartTime();

    public abstract long getEndTime();

    public abstract long getDuration();
}
