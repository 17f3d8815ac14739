/*
 * Holds three fixed tracking identifiers in one shared static array.
 */
package app.keys;

public abstract class TrackingKeys {
    public static final String[] trackingIds = {
        "lcp_mus",
        "cls",
        "fid_mus"
    };
}
