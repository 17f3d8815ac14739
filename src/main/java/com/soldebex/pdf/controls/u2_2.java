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

    /** Deletes a feature's cache directory with all it holds; nothing happens while there is none. */
    public static void b(com.instabug.commons.caching.FileCacheDirectory cacheDirectory) {
        java.io.File directory = cacheDirectory.getFileDirectory();
        if (directory != null) {
            deleteTree(directory);
        }
    }

    private static void deleteTree(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** Reports a caught exception to the error log. */
    public static void d(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
