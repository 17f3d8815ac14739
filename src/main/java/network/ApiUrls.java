/*
 * Builds the three API base URLs once, in the static initializer, when the class is first used.
 */
package network;

import endpoints.DomainConfigKt;

public abstract class ApiUrls {
    public static final String apiUrl;
    public static final String apmUrl;
    public static final String monitoringUrl;

    static {
        // Custom domains from DomainConfig replace the default hosts when set.
        StringBuilder sb = new StringBuilder("https://");
        String domain = DomainConfigKt.instabug_domain;
        // Only null falls back to the default host; any other value, even a blank one, is used as
        // given.
        if (domain == null) {
            domain = "api.instabug.com";
        }
        apiUrl = androidx.privacysandbox.ads.adservices.java.internal.a.q(sb, domain, "/api/sdk/v3");
        StringBuilder apmBuilder = new StringBuilder("https://");
        String apmDomain = DomainConfigKt.apm_domain;
        if (apmDomain == null) {
            apmDomain = "api-apm.instabug.com";
        }
        apmUrl = androidx.privacysandbox.ads.adservices.java.internal.a.q(apmBuilder, apmDomain, "/api/sdk/v3");
        // The monitoring host has no override and stays fixed.
        monitoringUrl = "https://monitoring.instabug.com".concat("/api/sdk/v3");
    }
}
