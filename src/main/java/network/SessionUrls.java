/*
 * Derives session URLs from the APM base URL; reading ApiUrls.apmUrl runs that class's initializer
 * first. The logs and attachments URLs keep a literal ":session_id" segment that is not filled in
 * here.
 */
package network;

public abstract class SessionUrls {
    public static final String sessionAttachmentsUrl;
    public static final String sessionLogsUrl;
    public static final String sessionsUrl;
    /** The sessions' path under the API, as requests name their endpoint. */
    public static final String sessionsEndpoint = "/sessions/v3";

    static {
        StringBuilder sb = new StringBuilder();
        String baseUrl = ApiUrls.apmUrl;
        sessionsUrl = androidx.privacysandbox.ads.adservices.java.internal.a.q(sb, baseUrl, "/sessions/v3");
        sessionLogsUrl = baseUrl.concat("/sessions/:session_id/logs");
        sessionAttachmentsUrl = baseUrl.concat("/sessions/:session_id/attachments");
    }
}
