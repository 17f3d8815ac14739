/*
 * Declares callbacks for a ready Uri and for a failure.
 */
package app.tasks3;

import android.net.Uri;

public interface ResultCallback {
    void onFailure(Throwable th);

    void onUriReady(Uri uri);
}
