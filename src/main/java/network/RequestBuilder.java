/*
 * Mutable builder whose public fields describe one HTTP request. The constructor adds the OS,
 * OS-version and SDK-version headers, callers fill the rest, and build adds the app token and
 * hands the whole builder to Request2.
 */
package network;

import android.os.Build;

import app.util.TraceManager;

import migrations.MigrationStepV20;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public final class RequestBuilder {
    public String endpoint;
    public ArrayList headers;
    public JSONObject jsonBody;
    public boolean isMultipart;
    public TokenProvider tokenProvider;
    public String url;
    public boolean shouldRetry = true;
    public int retryCount = -1;
    public String requestMethod;
    public TraceManager requestBody;
    public ArrayList queryParams;
    public ArrayList bodyParams;
    public File file;
    public boolean isCacheable;

    public RequestBuilder() {
        this.isMultipart = false;
        // The default token source; callers may replace it before calling build.
        this.tokenProvider = new MigrationStepV20(5);
        addHeader(new RequestHeader("IBG-OS", "android"));
        addHeader(new RequestHeader("IBG-OS-VERSION", Build.VERSION.RELEASE));
        addHeader(new RequestHeader("IBG-SDK-VERSION", "14.0.0"));
    }

    public final void addHeader(RequestHeader requestHeader) {
        // Lists are created on first add, so a null list means nothing was added.
        if (this.headers == null) {
            this.headers = new ArrayList();
        }
        this.headers.add(requestHeader);
    }

    // GET and DELETE requests carry parameters in the query; other methods in the body.
    public final void addParameter(RequestHeader requestHeader) {
        String method = this.requestMethod;
        // With no method set the parameter is dropped silently, so requestMethod must be assigned
        // before any addParameter call.
        if (method != null) {
            if (!method.equals("GET") && !this.requestMethod.equals("DELETE")) {
                if (this.bodyParams == null) {
                    this.bodyParams = new ArrayList();
                }
                this.bodyParams.add(requestHeader);
                return;
            }
            if (this.queryParams == null) {
                this.queryParams = new ArrayList();
            }
            this.queryParams.add(requestHeader);
        }
    }

    public final Request2 build() {
        String token = this.tokenProvider.getToken();
        // A null token leaves the request without the app-token header.
        if (token != null) {
            addHeader(new RequestHeader("IBG-APP-TOKEN", token));
        }
        return new Request2(this);
    }
}
