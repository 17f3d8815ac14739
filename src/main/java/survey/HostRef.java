/*
 * Holds one final reference to a FetchRequestsTask, set at construction.
 */
package survey;

public final class HostRef {
    public final FetchRequestsTask host;

    public HostRef(FetchRequestsTask host) {
        this.host = host;
    }
}
