package app.foreground;

import app.data.SessionData;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import session.FeatureData;

/**
 * A feature's store of per-session data for the session sync: one session's data, the payloads of
 * several sessions (keyed by session id), and dropping sessions once sent. The kit's stores name
 * the last two in two ways (collectSessionData or buildSessionPayloads, dropSessions or
 * deleteIncidentsBySessionIds): each pair is one method, and a store overrides one of its names.
 */
public interface IncidentRepository {
    SessionData getSessionData(String sessionId);

    default void dropSessions(List<String> sessionIds) {
        deleteIncidentsBySessionIds(sessionIds);
    }

    default void deleteIncidentsBySessionIds(List<String> sessionIds) {
        dropSessions(sessionIds);
    }

    default Map<String, FeatureData> collectSessionData(ArrayList<String> sessionIds) {
        return buildSessionPayloads(sessionIds);
    }

    default Map<String, FeatureData> buildSessionPayloads(ArrayList<String> sessionIds) {
        return collectSessionData(sessionIds);
    }
}
