package network;

import java.io.File;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * A request to the kit's server as its builder made it: the full url (the builder's url, else
 * the API's url and the endpoint), the method, headers, parameters and body.
 */
public final class Request2 {
    public final String endpoint;
    public final String url;
    public final String requestMethod;
    public final ArrayList headers;
    public final ArrayList queryParams;
    public final ArrayList bodyParams;
    public final JSONObject jsonBody;
    public final File file;
    public final boolean isMultipart;
    public final boolean shouldRetry;
    public final int retryCount;

    public Request2(RequestBuilder builder) {
        this.endpoint = builder.endpoint;
        this.url = builder.url != null ? builder.url : ApiUrls.apiUrl + (builder.endpoint == null ? "" : builder.endpoint);
        this.requestMethod = builder.requestMethod;
        this.headers = builder.headers == null ? new ArrayList() : builder.headers;
        this.queryParams = builder.queryParams == null ? new ArrayList() : builder.queryParams;
        this.bodyParams = builder.bodyParams == null ? new ArrayList() : builder.bodyParams;
        this.jsonBody = builder.jsonBody;
        this.file = builder.file;
        this.isMultipart = builder.isMultipart;
        this.shouldRetry = builder.shouldRetry;
        this.retryCount = builder.retryCount;
    }
}
