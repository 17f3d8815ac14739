package foreground;

import app.foreground.IncidentRepository;

/** Hands a feature's session data store to the session sync. */
public interface SessionDataControllerProvider {
    IncidentRepository getSessionDataController();
}
