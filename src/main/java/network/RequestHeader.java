package network;

/**
 * A named value sent with a request: a header, a query parameter or a body parameter.
 */
public final class RequestHeader {
    public final String key;
    public final Object value;

    public RequestHeader(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
