package com.bumptech.glide;

import android.util.Log;

/**
 * The feedback kit's logger: each call writes one tagged line to the Android log at its level.
 */
public final class d_2 {

    private d_2() {
    }

    /** Debug. */
    public static void f(String tag, String message) {
        Log.d(tag, message);
    }

    /** Error. */
    public static void g(String tag, String message) {
        Log.e(tag, message);
    }

    /** Error with its cause. */
    public static void h(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /** Information. */
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    /** Verbose. */
    public static void o(String tag, String message) {
        Log.v(tag, message);
    }

    /** Warning. */
    public static void q(String tag, String message) {
        Log.w(tag, message);
    }
}
