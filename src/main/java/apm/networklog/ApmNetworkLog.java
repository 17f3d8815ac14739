/*
 * Mutable record of one network request: URL parts, method, headers, content types, body sizes,
 * response code, error text and timing values. Every field is public and set directly by callers;
 * the class does no checks of its own. Primitive fields default to zero or false, while boxed Long
 * and Boolean fields and some strings start as null, so a measurement that was never taken reads
 * differently from zero.
 */
package apm.networklog;

import request.RequestState;

public final class ApmNetworkLog {
    public Long startTime;
    /**
     * Starts at -1 rather than 0 until a caller assigns an end time.
     */
    public long endTime = -1L;
    public String url;
    public String method;
    public String requestHeaders;
    public String responseHeaders;
    public RequestState requestState = null;
    public String requestContentType;
    public String responseContentType;
    public String errorMessage;
    public long totalDuration;
    public int responseCode;
    public long requestBodySize;
    public long responseBodySize;
    public boolean sent = false;
    public boolean finished;
    public String requestBody = null;
    /**
     * These boxed timings stay null until recorded, so a missing phase is not confused with a
     * phase that took 0 ms.
     */
    public Long connectTime = null;
    public Long responseTime = null;
    public Boolean success = null;
    public Long dnsTime = null;
    public Long sslTime = null;
    public String protocol;
    public String userId = null;
    public String sessionId = null;
    public String host;
    public String path;
    public String query;
    public int retryCount;
    public String userAgent;

    @Override
    public final String toString() {
        // Prints startTime through responseBodySize only; endTime, the timing phases, protocol and
        // ids are left out, and the body and session parts are fixed text that never reflects the
        // fields.
        return "APMNetworkLog{" +
            "startTime=" + startTime +
            ", url='" + url + '\'' +
            ", method='" + method + '\'' +
            ", requestHeaders='" + requestHeaders + '\'' +
            ", responseHeaders='" + responseHeaders + '\'' +
            ", requestContentType='" + requestContentType + '\'' +
            ", responseContentType='" + responseContentType + '\'' +
            ", errorMessage='" + errorMessage + '\'' +
            ", totalDuration=" + totalDuration +
            ", responseCode=" + responseCode +
            ", requestBodySize=" + requestBodySize +
            ", responseBodySize=" + responseBodySize +
            ", requestBody='null', responseBody='null', sessionId= null" +
            '}';
    }
}
