package invoker;

import android.net.Uri;

/** A request for a screenshot's content Uri; the callback receives it once created. */
public class ScreenshotRequest {
    /** Receives the Uri of a saved screenshot. */
    public interface Callback {
        void onUriReady(Uri uri);
    }

    public Callback callback;

    public ScreenshotRequest(Callback callback) {
        this.callback = callback;
    }
}
