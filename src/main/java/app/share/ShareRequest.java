/*
 * Immutable pair of a Uri and the int request code tied to it.
 */
package app.share;

public final class ShareRequest {
    public final android.net.Uri uri;
    public final int requestCode;
    public ShareRequest(android.net.Uri uri, int requestCode) { this.requestCode = requestCode; this.uri = uri; }
}
