package apm.session;

import java.util.List;

/**
 * One APM session as the network log serializer writes it.
 */
public class NetworkLogEntry {
    public String sessionId;
    public String os;
    public String userId;
    public String appVersion;
    public long startTime;
    public int sessionCounter;
    public long duration;
    public List<String> experiments;
}
