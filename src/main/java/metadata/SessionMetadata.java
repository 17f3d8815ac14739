package metadata;

/** What the kit reports of a V3 session alongside its other data. */
public interface SessionMetadata {
    String getAppVersion();

    String getId();

    String getOs();

    long getStartNanoTime();

    long getStartTimestampMicros();

    String getUuid();

    String getVersion();
}
