/*
 * Stand-in for the PDF core's internal log (part of the native library that can't be had here):
 * messages go to the Android log under the tag PDFNet, at the core's levels 0 (trace) to 5 (fatal).
 */
package com.soldebex.pdf;

import android.util.Log;

public final class PDFNetInternalTools {
    private PDFNetInternalTools() {
    }

    public static void LogMessage(int level, String message, String fileName, int line) {
        int priority = level <= 0 ? Log.VERBOSE : level == 1 ? Log.DEBUG : level == 2 ? Log.INFO
                : level == 3 ? Log.WARN : Log.ERROR;
        Log.println(priority, "PDFNet", fileName + ":" + line + " " + message);
    }
}
