/*
 * Callback that receives either a ready Uri or the Throwable that stopped one from being produced.
 */
package app.welsaria;

import android.net.Uri;

public interface UriCallback {
    void onUriReady(Uri uri);

    void onError(Throwable error);
}
