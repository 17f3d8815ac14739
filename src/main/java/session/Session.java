package session;

/** A V3 session as SessionMetadataProvider reads it: its id, start, app and user. */
public final class Session {
    public final String id;
    public final SessionStartTime startTime;
    public final AppData appData;
    public final UserData userData;

    public Session(String id, SessionStartTime startTime, AppData appData, UserData userData) {
        this.id = id;
        this.startTime = startTime;
        this.appData = appData;
        this.userData = userData;
    }

    /** The app and OS that the session ran on. */
    public static final class AppData {
        public final String appVersion;
        public final String os;

        public AppData(String appVersion, String os) {
            this.appVersion = appVersion;
            this.os = os;
        }
    }

    /** The user of the session, by the kit's user id. */
    public static final class UserData {
        public final String uuid;

        public UserData(String uuid) {
            this.uuid = uuid;
        }
    }
}
