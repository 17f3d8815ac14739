package app.logs;

import org.json.JSONObject;

/**
 * One entry of a session replay log: its type ("IBG_LOG", "USER_STEP", "SCREENSHOT",
 * "NETWORK_LOG") and its JSON form.
 */
public interface LogEntry {
    String getLogType();

    JSONObject getSrJsonRep();
}
