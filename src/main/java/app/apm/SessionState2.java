package app.apm;

/** The frame times (µs) that the UI-hangs tracker adds up for the screen it measures: all frames, and the slow ones. */
public final class SessionState2 {
    public long totalFrameMicros;
    public long slowFrameMicros;
}
