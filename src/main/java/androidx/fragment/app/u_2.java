package androidx.fragment.app;

import android.os.Bundle;
import android.util.Log;

/**
 * The app's own static helpers kept under this package by the shrinker: non-fatal error reports.
 */
public final class u_2 {
    private static final String TAG = "Academia";

    private u_2() {
    }

    /** Reports a non-fatal error: the message, with an exception that carries the detail. */
    public static void w(String message, String detail) {
        Log.w(TAG, message, new IllegalStateException(detail));
    }

    /** A new Bundle holding one string. */
    public static Bundle f(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
