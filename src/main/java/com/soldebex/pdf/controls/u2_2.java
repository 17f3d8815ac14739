package com.soldebex.pdf.controls;

import android.util.Log;

/**
 * Static helpers for reporting errors that the app handles and carries on from.
 */
public final class u2_2 {
    private static final String TAG = "Academia";

    private u2_2() {
    }

    /** Reports a handled error: the message and its exception go to the error log. */
    public static void c(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    /** Reports a caught exception to the error log. */
    public static void d(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
